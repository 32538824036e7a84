/*
 * Searches a typed query off the main thread and falls back to the morphological dictionaries when
 * the top hit does not begin with the query. A single morphological completion is searched
 * directly, several are filtered to known words, and none triggers a spell check through
 * publishProgress. The static SearchFragment.isReady flag tells SearchResultHandler whether that
 * reply is still wanted. onPostExecute then shows any non-empty result.
 */
package com.seldelix.dict.library.fragments;

import android.os.AsyncTask;

import com.seldelix.dict.library.AppHelper;
import com.seldelix.dict.library.morph.MorphDictionary;
import com.seldelix.dict.library.util.ArticleFormatter;

import java.util.List;

/**
 * Async search of word
 */
class SearchWordTask extends AsyncTask<Void, Void, List<String>> {
    private String query;
    final SearchFragment searchFragment;

    public SearchWordTask(SearchFragment searchFragment, String query) {
        this.searchFragment = searchFragment;
        this.query = query;
    }

    protected List<String> searchInBackground(Void... params) {
        List<String> morphWords = null;
        List<String> words;
        try {
            // The trimmed query is also what onProgressUpdate later spell-checks.
            query = query.trim();
            words = searchFragment.searchWords(query);
        } catch (Exception exc) {
            AppHelper.reportError(searchFragment.getSherlockActivity().getApplicationContext(), exc);
            // A failed plain search yields null, which showResults ignores, leaving the current
            // list.
            return null;
        }
        try {
            // compareToIgnoreCase with the empty string is non-zero exactly when the query is
            // non-empty.
            if (query != null && query.compareToIgnoreCase("") != 0 && !words.isEmpty()) {
                int queryLen = query.length();
                String firstWord = words.get(0);
                // Fallback when the first word is shorter than the query or its prefix of query
                // length differs ignoring case. Example with query runs: first word rune differs,
                // run is shorter, both fall back; RUNSET has prefix RUNS, equal ignoring case, so
                // no fallback.
                if ((firstWord.length() >= queryLen && firstWord.substring(0, queryLen).compareToIgnoreCase(query) != 0) || firstWord.length() < queryLen) {
                    // A supported language other than ru or en leaves morphWords null and goes to
                    // the spell check.
                    if (MorphDictionary.isLanguageSupported(searchFragment.getSherlockActivity().getApplicationContext(),
                            ArticleFormatter.detectLanguage(query))) {

                        // let's search a query in morphological dictionary
                        if (ArticleFormatter.detectLanguage(query).compareToIgnoreCase("ru") == 0) {
                            morphWords = searchFragment.russianDictionary.completions(query);
                        } else if (ArticleFormatter.detectLanguage(query).compareToIgnoreCase("en") == 0) {
                            morphWords = searchFragment.englishDictionary.completions(query);
                        }

                        // No morphological form found: an asynchronous spell check, whose reply
                        // SearchResultHandler handles, is started on the main thread by
                        // onProgressUpdate. The plain words are returned meanwhile. isReady is
                        // set before the check so that reply is accepted.
                        if (morphWords == null || morphWords.isEmpty()) {
                            SearchFragment.isReady = true;
                            publishProgress();
                        } else if (morphWords.size() == 1) {
                            SearchFragment.isReady = false;
                            return searchFragment.searchWords(morphWords.get(0));
                        } else if (morphWords.size() > 1) {
                            SearchFragment.isReady = false;
                            return searchFragment.filterKnownWords(morphWords);
                        }
                    }
                }
            }

        } catch (Exception exc) {
            // An error in the fallback keeps the plain search result as the answer.
            AppHelper.reportError(searchFragment.getSherlockActivity().getApplicationContext(), exc);
        }
        return words;
    }

    protected void showResults(List<String> words) {
        super.onPostExecute(words);
        // Null or empty results leave the displayed list unchanged; otherwise the list scrolls
        // back to the top.
        if (words != null && !words.isEmpty()) {
            searchFragment.setWords(words);
            if (searchFragment.getListAdapter() != null) {
                searchFragment.getListView().setSelectionAfterHeaderView();
            }
        }

    }

    @Override
    protected List<String> doInBackground(Void... progress) {
        return searchInBackground(progress);
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        // The progress bar shown here is hidden by SearchResultHandler after it handles the reply.
        searchFragment.getSherlockActivity().setProgressBarVisibility(true);
        searchFragment.checkSpelling(query);
    }

    @Override
    protected void onPostExecute(List<String> words) {
        showResults(words);
    }

}
