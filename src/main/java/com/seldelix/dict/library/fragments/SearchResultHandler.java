/*
 * Receives the spell-check reply for a search on the main thread and turns it into the list shown
 * in SearchFragment. Suggestions are first filtered to known words; a single match, or the typed
 * query when none match, is searched again, and the result replaces the displayed words.
 */
package com.seldelix.dict.library.fragments;

import android.os.Handler;
import android.os.Message;

import com.seldelix.dict.library.AppHelper;

import java.util.List;

/**
 * A class that utilizes for showing the result of concurrent search if a word
 * wasn't found
 */
class SearchResultHandler extends Handler {
    final SearchFragment searchFragment;

    SearchResultHandler(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies are dropped unless their what equals the current spellCheckSequence and isReady
        // is set, so a stale check, or one made moot by a morphological hit, is ignored.
        if (msg.what == SearchFragment.spellCheckSequence && SearchFragment.isReady) {
            String query = null;

            @SuppressWarnings("unchecked")
            List<String> result = (List<String>) msg.obj;
            result = searchFragment.filterKnownWords(result);
            // With two or more known words, query stays null and the filtered list itself is
            // shown.
            if (result != null) {
                if (result.size() == 0) {
                    if (searchFragment.searchView.getQuery() != null && searchFragment.searchView.getQuery().length() > 0)
                        query = searchFragment.searchView.getQuery().toString();
                } else if (result.size() == 1) {
                    query = result.get(0);
                }
                try {
                    if (query != null && query.length() > 0) {
                        result = searchFragment.searchWords(query);
                    }
                } catch (Exception exc) {
                    // On a failed repeat search the filtered suggestions are still shown.
                    AppHelper.reportError(searchFragment.getSherlockActivity().getApplicationContext(), exc);
                }
            }
            searchFragment.setWords(result);
            searchFragment.getSherlockActivity().setProgressBarVisibility(false);
        }

    }

}
