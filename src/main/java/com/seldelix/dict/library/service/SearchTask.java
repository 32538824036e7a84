/*
 * AsyncTask that runs one search for LiveSearchService in the background through the service's
 * database and posts any results on the bus when done. The operation code chooses between loading
 * the full word list and fetching suggestions for the query, and deliverResults hands a non-empty
 * list to the service's static state before calling its producer.
 */
package com.seldelix.dict.library.service;

import android.os.AsyncTask;

import com.seldelix.dict.library.events.ItemList;
import com.seldelix.dict.library.events.RequestQueueHolder;
import com.seldelix.dict.library.util.RequestCode;

import java.util.List;

class SearchTask extends AsyncTask {
    final LiveSearchService service;
    private int operation;
    private String query;

    public SearchTask(LiveSearchService service, int operation, String query) {
        this.service = service;
        this.operation = operation;
        this.query = query;
    }

    protected List runSearch(Void... params) {
        List list = null;
        // Operations other than these two leave the list null, so the delivery step posts nothing.
        switch (RequestCode.fromCode(operation)) {
            case GET_ALL_WORDS_LIST:
                list = service.dao.getWordList();
                break;
            case SEARCH_WORDS_BY_CRITERIA:
                // A null or empty query skips the lookup and yields null; otherwise at most 50
                // suggestions are requested.
                if (query != null && !query.isEmpty())
                    list = service.dao.getSuggestions(query, 50);
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * A null or empty list leaves resultsReady unset, so old results are not posted again.
     */
    protected void deliverResults(List list) {
        super.onPostExecute(list);
        if (list != null && !list.isEmpty()) {
            LiveSearchService.resultsReady = true;
            LiveSearchService.results = list;
        }
        // Posted when fresh results are ready; the bus takes no null, so nothing is posted when
        // nothing was found.
        ItemList results = service.produceSearchResults();
        if (results != null) {
            RequestQueueHolder.getRequestQueue().post(results);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw Object array is cast to Void[]; the service starts the task with an empty Void
        // array.
        return runSearch((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResults((List) o);
    }
}
