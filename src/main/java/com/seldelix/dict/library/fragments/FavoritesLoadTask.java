/*
 * Runs one favorites store operation off the UI thread, chosen by a RequestCode, and applies the
 * outcome to FavoritesFragment on the UI thread. Only GET_ALL_FAVORITES yields a list; clearing
 * and removal return null. The task reads and writes the fragment's favoritesStore, favorites,
 * checked and adapter fields directly rather than going through methods.
 */
package com.seldelix.dict.library.fragments;

import android.os.AsyncTask;

import com.seldelix.dict.library.util.RequestCode;

import java.util.Arrays;
import java.util.List;

class FavoritesLoadTask extends AsyncTask<Void, Void, List> {

    private final List items;
    private final RequestCode operation;
    final FavoritesFragment fragment;

    FavoritesLoadTask(FavoritesFragment fragment, RequestCode initCode, List source) {
        this.fragment = fragment;
        operation = initCode;
        items = source;
    }

    @Override
    protected List doInBackground(Void... params) {
        List result = null;
        // Any other code, including the history codes used by StatisticsLoadTask, does nothing
        // here and leaves result null.
        switch (operation) {

            case GET_ALL_FAVORITES:
                result = fragment.favoritesStore.getFavorites();
                break;
            case CLEAR_FAVORITES:
                fragment.favoritesStore.clearFavorites();
                break;
            case REMOVE_FROM_FAVORITES:
                if (items != null && !items.isEmpty())
                    fragment.favoritesStore.removeFavorites(items);
                if (items != null) {
                    // After removal the source list is emptied under a lock on itself, so any
                    // caller still holding that list sees it empty.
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

        // A null result, as from clear and remove, keeps the rows already shown. A load replaces
        // them, with no rows when it found none, and rebuilds checked with one flag per row.
        if (result != null) {
            fragment.favorites.clear();
            if (!result.isEmpty())
                fragment.favorites.addAll(result);
            fragment.checked = new boolean[result.size()];
            Arrays.fill(fragment.checked, false);
        }

        // The adapter field is checked first because the fragment may not have set it when the
        // task finishes.
        if (fragment.adapter != null)
            fragment.adapter.notifyDataSetChanged();
    }
}
