/*
 * Background service that runs word-list or suggestion searches and publishes the results as an
 * ItemList on the shared event bus. Each intent empties the shared results and starts a SearchTask
 * with the operation code and query; the task stores any non-empty list in the static fields and
 * asks produceSearchResults for the event. resultsReady works as a one-shot flag: the producer
 * hands out a list once and then clears it.
 */
package com.seldelix.dict.library.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.squareup.otto.Produce;
import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.events.ItemList;
import com.seldelix.dict.library.events.RequestQueueHolder;

import java.util.LinkedList;
import java.util.List;

public class LiveSearchService extends IntentService {
    /**
     * Set by the task's delivery step and read by the producer, so it is volatile.
     */
    static volatile boolean resultsReady = false;
    static List results = new LinkedList();
    DictionaryDatabase dao;

    public LiveSearchService() {
        super(LiveSearchService.class.getSimpleName());
    }

    public LiveSearchService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (dao == null) {
            dao = new DictionaryDatabase(getApplicationContext());
        }

        RequestQueueHolder.getRequestQueue().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RequestQueueHolder.getRequestQueue().unregister(this);
        Log.e("DICT", "LiveSearchService onDestroy()");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Emptied before each new search; when the search finds nothing, the flag stays unset and
        // nothing is posted.
        results.clear();

        // A missing operation code reads as 0; SearchTask maps the code through RequestCode.
        int operation = intent.getIntExtra("OPERATION_CODE", 0);
        String query = intent.getStringExtra("WORD_KEY");

        SearchTask searchTask = new SearchTask(this, operation, query);
        searchTask.execute(new Void[0]);
    }

    @Produce
    public ItemList produceSearchResults() {
        ItemList itemList;
        // The flag is cleared either way, so one search's results are produced at most once; with
        // nothing fresh this returns null, which Otto treats as no event for a newly registered
        // subscriber.
        if (resultsReady) {
            itemList = new ItemList(results);
            resultsReady = false;
        } else {
            itemList = null;
            resultsReady = false;
        }
        return itemList;
    }
}
