/*
 * Background service that turns a dict: URL from an intent into article HTML and publishes it on
 * the shared event bus. onHandleIntent reads the URL and exact-match flag and hands them to an
 * ArticleLoadTask, which calls loadArticle in the background and then stores the result in the
 * static fields before posting the Article built by produceArticleText. The database handle is
 * made and the service is registered on the bus in onCreate, so the Otto producer can also hand
 * the last article to subscribers that register later.
 */
package com.seldelix.dict.library.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.squareup.otto.Produce;
import com.seldelix.dict.library.AppHelper;
import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.events.Article;
import com.seldelix.dict.library.events.RequestQueueHolder;
import com.seldelix.dict.library.util.PreferenceStore;

public class ArticleLoadService extends IntentService {
    private DictionaryDatabase dao;

    /**
     * Last loaded article, written by ArticleLoadTask before it posts; static, so they are shared
     * by every instance of the service and read by the producer.
     */
    static String articleText, articleWord, articleUrl;

    public ArticleLoadService() {
        super(ArticleLoadService.class.getSimpleName());
    }

    public ArticleLoadService(String name) {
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
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("URL_KEY");
        // Exact matching is the default when the extra is absent.
        boolean exactMatch = intent.getBooleanExtra("IS_EXACT_URL_KEY", true);
        if (url == null || url.isEmpty()) {
            Log.e("DICT", "query is null or empty");
            return;
        }

        Uri uri = Uri.parse(url);
        ArticleLoadTask articleLoadTask = new ArticleLoadTask(this, uri, exactMatch);
        // Only starts the task; this method returns before the article has been loaded.
        articleLoadTask.execute(new Void[0]);
    }

    @Produce
    public Article produceArticleText() {
        // The id is always 0; word, text and URL are null until a load has finished, and the text
        // is also null when the lookup found nothing.
        return new Article(0, articleWord, articleText, articleUrl);
    }

    final String loadArticle(Uri uri, boolean exactMatch) {
        String translation = null;
        String scheme = uri.getScheme();
        String host = uri.getHost();
        Context appContext = getApplicationContext();
        // Text scale in percent, 100 if none was saved, passed on to both database lookups.
        int savedScale = PreferenceStore.getInt(appContext, "SAVED_SCALE", 100);
        if (scheme == null || scheme.length() == 0 || host == null || host.length() == 0 || scheme.compareTo("dict") != 0)
            return null;


        if (host.compareTo("word") == 0) {
            String word = uri.getLastPathSegment();
            // A failed lookup is reported through AppHelper and leaves the result null.
            if (word != null && word.length() >= 0)
                try {
                    translation = dao.getTranslation(word, savedScale, exactMatch);
                } catch (Exception e) {
                    AppHelper.reportError(appContext, e);
                }
        } else if (host.compareTo("abr") == 0) {
            String abbreviation = uri.getLastPathSegment();
            // Unlike the word branch, an empty abbreviation segment skips the lookup and returns
            // null.
            if (abbreviation != null && abbreviation.length() > 0)

                try {
                    translation = dao.getAbbreviation(abbreviation, savedScale);
                } catch (Exception e) {
                    AppHelper.reportError(appContext, e);
                }
        }
        return translation;
    }
}
