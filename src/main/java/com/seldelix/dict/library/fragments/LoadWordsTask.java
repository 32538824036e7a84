/*
 * Loads word lists for SearchFragment from its wordStore off the main thread, then copies them
 * into the fragment's words list and refreshes its adapter on the main thread. The request code
 * chooses between the whole word list and suggestions for the given criteria; doInBackground and
 * onPostExecute only delegate to loadWords and showWords.
 */
package com.seldelix.dict.library.fragments;

import android.os.AsyncTask;

import com.seldelix.dict.library.util.RequestCode;

import java.util.List;

/**
 * An asyncTask class to search in suggestion DB
 */
class LoadWordsTask extends AsyncTask<Void, Void, List<String>> {
    final SearchFragment searchFragment;
    private RequestCode mode;
    private String criteria;

    public LoadWordsTask(SearchFragment searchFragment, RequestCode mode, String criteria) {
        this.searchFragment = searchFragment;
        this.mode = mode;
        this.criteria = criteria;
    }

    protected List<String> loadWords(Void... loadParams) {
        List<String> resultWords = null;
        switch (mode) {
            case GET_ALL_WORDS_LIST:
                resultWords = searchFragment.wordStore.getWordList();
            case SEARCH_WORDS_BY_CRITERIA:
                // Suggestions are fetched only for a non-null, non-empty criteria.
                if (criteria != null && !criteria.isEmpty()) {
                    resultWords = searchFragment.wordStore.getSuggestions(criteria, 50);
                }
                break;
            default:
                break;
        }
        return resultWords;
    }

    protected void showWords(List<String> resultList) {
        super.onPostExecute(resultList);
        // A null or empty result leaves the words already shown in place.
        if (resultList != null && !resultList.isEmpty()) {
            searchFragment.words.clear();
            if (!resultList.isEmpty()) {
                searchFragment.words.addAll(resultList);
            }
        }
        // The adapter is notified only once the fragment has created it.
        if (searchFragment.wordAdapter != null)
            searchFragment.wordAdapter.notifyDataSetChanged();
    }

    @Override
    protected List<String> doInBackground(Void... progress) {
        return loadWords(progress);
    }

    @Override
    protected void onPostExecute(List<String> resultList) {
        showWords(resultList);
    }
}
