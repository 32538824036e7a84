/*
 * Runs one search-history database operation off the UI thread, chosen by a RequestCode, and then
 * applies any loaded list to HistoryFragment on the UI thread. The two read codes return the
 * history by time or by search count, while clearing and removal return null. The task uses the
 * fragment's database, items, selected and adapter fields directly, so it needs database already
 * set by onCreate.
 */
package com.seldelix.dict.library.fragments;

import android.os.AsyncTask;

import com.seldelix.dict.library.util.RequestCode;

import java.util.Arrays;
import java.util.List;

class StatisticsLoadTask extends AsyncTask<Void, Void, List> {

    private final List items;
    private final RequestCode operation;
    final HistoryFragment fragment;

    StatisticsLoadTask(HistoryFragment fragment, RequestCode initCode, List source) {
        this.fragment = fragment;
        operation = initCode;
        items = source;
    }

    @Override
    protected List doInBackground(Void... params) {
        List result = null;
        // Any code not listed here, such as the favorites codes, does nothing and leaves result
        // null.
        switch (operation) {

            case GET_ALL_STATISTICS:
                result = fragment.database.getSearchHistory();
                break;
            case GET_STATISTICS_ORDER_BY_AMOUNT:
                result = fragment.database.getMostSearched();
                break;
            case CLEAR_STATISTICS:
                fragment.database.clearSearchStatistics();
                break;
            case REMOVE_FROM_STATISTICS:
                if (items != null && !items.isEmpty())
                    fragment.database.removeSearchStatistics(items);
                if (items != null) {
                    // The source list is emptied after removal under a lock on itself.
                    // HistoryActionCallback passes a fresh list, so its selectedWords list is not
                    // emptied by this.
                    synchronized (items) {
                        items.clear();
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    @Override
    protected void onPostExecute(List result) {
        super.onPostExecute(result);

        // A null result, as from clear and remove, leaves the current rows in place. A load
        // replaces them, and a load that returns no rows empties the list.
        if (result != null) {
            fragment.items.clear();
            if (!result.isEmpty())
                fragment.items.addAll(result);
            // selected is rebuilt to the new row count so HistoryAdapter can index it at any
            // position; this also drops any selection made before the load.
            fragment.selected = new boolean[result.size()];
            Arrays.fill(fragment.selected, false);
        }

        if (fragment.adapter != null)
            fragment.adapter.notifyDataSetChanged();
    }
}
