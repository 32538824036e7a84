/*
 * Word-search screen: a list of dictionary suggestions driven by the action-bar SearchView. Each
 * non-blank query change starts a SearchWordTask, and results come back through setWords, which
 * refills the list the adapter wraps. onCreate starts the full word load, sets up the spell-check
 * handler and morph dictionaries, restores the search counter and may show the rate dialog.
 * Opening an article, by list click or submit, first passes checkSearchLimit, which counts
 * searches in "NUMBER_OF_SEARCHED_WORDS". Clipboard text may be pasted into the query when the
 * activity is created and on each resume.
 */
package com.seldelix.dict.library.fragments;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentTransaction;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.SearchView;
import com.seldelix.dict.library.AppHelper;
import com.seldelix.dict.library.ArticleActivity;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.SettingsActivity;
import com.seldelix.dict.library.adapters.StringArrayAdapter;
import com.seldelix.dict.library.events.RequestQueueHolder;
import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.morph.MorphDictionary;
import com.seldelix.dict.library.spell.SpellSuggestionListener;
import com.seldelix.dict.library.util.ArticleFormatter;
import com.seldelix.dict.library.util.PreferenceStore;
import com.seldelix.dict.library.util.RequestCode;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class SearchFragment extends SherlockListFragment implements
        SearchView.OnQueryTextListener, SearchCallback {

    /**
     * Shared by all instances and incremented per check, so each spell result message carries the
     * number of the check that produced it.
     */
    static int spellCheckSequence = 0;
    // variable for spellchecker
    static boolean isReady = false;

    // adapter to show the words list
    StringArrayAdapter wordAdapter;

    // dictionary database
    DictionaryDatabase wordStore;

    // list of our words
    List words = new LinkedList();
    // English and Russian dictionaries
    MorphDictionary englishDictionary;
    /**
     * Loaded in onCreate; if loading throws IOException this stays null.
     */
    MorphDictionary russianDictionary;
    /**
     * Kept from onActivityCreated; list clicks use its window token to hide the keyboard.
     */
    SearchView searchView;

    // Handler to process results from spell sugestion chacker
    private Handler handler;

    // session of the latest spell check, closed when the next one opens or the fragment is destroyed
    private SpellCheckerSession spellCheckerSession;

    // shared preferences to get open clipboard fuction
    private SharedPreferences preferences;

    // already pasted texts that should not be pasted twice
    private List pastedTexts = new LinkedList();

    // search count before showing evaluation dialog
    private int searchCount = 0;

    /**
     * The word travels to ArticleActivity as the "word" extra.
     */
    private void openArticle(String word) {
        Intent intent = new Intent();
        intent.setClass(getSherlockActivity(), ArticleActivity.class);
        intent.putExtra("word", word);
        startActivity(intent);
    }

    //search words list by some prefix
    List searchWords(String searchWord) {
        // Returns at most 50 suggestions for the given text.
        return wordStore.getSuggestions(searchWord, 50);
    }

    //keep only words found in the dictionary
    List filterKnownWords(List words) {
        // Results are lowercased and duplicates are kept, so ["Cat", "CAT"] gives "cat" twice when
        // the word exists.
        List result = new LinkedList();
        for (Object word : words) {
            String searchText = ((String) word).toLowerCase();
            if (wordStore.findWord(searchText) != null) {
                result.add(searchText);
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    final void checkSpelling(String text) {
        // Below API 14 no session is opened and nothing is posted to the handler.
        if (isSpellCheckAvailable()) {
            spellCheckSequence++;
            TextServicesManager tsm = (TextServicesManager) getSherlockActivity()
                    .getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
            // The detected language code becomes the locale the spell checker is asked for.
            String bestDict = ArticleFormatter.detectLanguage(text);
            Locale locale = new Locale(bestDict);
            SpellSuggestionListener listener = new SpellSuggestionListener(
                    handler);
            listener.setMessageWhat(spellCheckSequence);
            // The new session is opened before the previous one is closed and then replaces it, so
            // only the latest session is held and closed in onDestroy.
            SpellCheckerSession sess = tsm.newSpellCheckerSession(null, locale,
                    listener, false);
            if (spellCheckerSession != null) {
                spellCheckerSession.close();
            }
            spellCheckerSession = sess;
            // newSpellCheckerSession returns null when no spell checker is available, and then no
            // request is made.
            if (sess != null) {
                // Asks for sentence suggestions from Jelly Bean on and word suggestions before
                // that, with up to 10 suggestions either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    sess.getSentenceSuggestions(new TextInfo[]{new TextInfo(
                            text)}, 10);
                } else {
                    sess.getSuggestions(new TextInfo(text), 10);
                }
            }
        }
    }

    // check if user can search
    private boolean checkSearchLimit() {
        // A true result blocks the search. It is true only when the count equals one of the two
        // thresholds, and a dialog is shown in that case.
        boolean is = true;

        int maxSearchBuy = getResources().getInteger(R.integer.max_amount_of_searched_words_before_licence);
        int maxSearchNN = getResources().getInteger(R.integer.max_amount_of_searched_words_buy_app);
        // Suppose the evaluation threshold is 20: on the 21st search (count 20) the evaluation
        // dialog opens and the search is blocked, and the next call returns false. An equal buy
        // threshold is never reached, because this branch is tested first.
        if (searchCount == maxSearchBuy) {
            FragmentTransaction ft = getSherlockActivity().getSupportFragmentManager().beginTransaction();
            EvaluationDialogFragment evaluationDialog = new EvaluationDialogFragment();
            evaluationDialog.show(ft, "evaluateAppDialog");
        } else if (maxSearchNN > 0 && searchCount == maxSearchNN) {
            // we limit the search unless the user buys the app
            FragmentTransaction ft = getSherlockActivity().getSupportFragmentManager().beginTransaction();
            BuyAppDialogFragment buyAppDialog = new BuyAppDialogFragment();
            buyAppDialog.show(ft, "buyAppDialog");
        } else if (searchCount >= maxSearchBuy) {
            // we allow the user to search this word
            is = false;
        } else {
            is = false;
        }

        // increase the number of searches
        searchCount++;

        // update the number of searches
        PreferenceStore.put(getSherlockActivity()
                .getApplicationContext(), "NUMBER_OF_SEARCHED_WORDS", searchCount);

        return is;
    }

    // get the word from the buffer in the case if open clipboard option is selected
    private void pasteClipboardQuery() {
        // Clipboard pasting is off unless the "clipboard_search" preference is set.
        boolean openClipboard = preferences.getBoolean("clipboard_search", false);

        // if open clipboard is enabled we paste from clipboard
        if (openClipboard) {
            // get the text from the clipboard
            ClipboardManager cbManager = (ClipboardManager) getSherlockActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            CharSequence text = cbManager.getText();
            if (text != null && text.length() > 0) {
                String textStr = text.toString();
                // and search it
                if (!pastedTexts.contains(textStr)) {
                    // This local lookup hides the field of the same name.
                    SearchView searchView = (SearchView) getSherlockActivity()
                            .findViewById(R.id.action_search);
                    if (searchView != null) {
                        // false sets the query text without submitting it.
                        searchView.setQuery(text, false);
                        pastedTexts.add(textStr);
                    }
                }
            }
        }
    }

    private boolean isSpellCheckAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }

    // update the searched words list
    public void setWords(List newWords) {
        // clear list
        if (words != null) {
            words.clear();
            words.addAll(newWords);
        }
        // reset screen
        if (wordAdapter != null) {
            // refresh adapter => refresh screen
            wordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSearchCleared() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must be set before pasteClipboardQuery runs, here and in onResume.
        preferences = PreferenceManager.getDefaultSharedPreferences(getSherlockActivity());
        searchView = (SearchView) getSherlockActivity()
                .findViewById(R.id.action_search);
        searchView.setIconifiedByDefault(false);
        // Routes query changes and submits on the activity's search view to this fragment.
        searchView.setOnQueryTextListener(this);

        super.onActivityCreated(savedInstanceState);
        // check the clipboard
        pasteClipboardQuery();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // The database is created first because searchWords and filterKnownWords read it.
        wordStore = new DictionaryDatabase(getSherlockActivity());
        wordAdapter = new StringArrayAdapter(getSherlockActivity(),
                R.layout.list_elem_simple, words);
        setListAdapter(wordAdapter);
        // Starts the initial full word list load in the background.
        LoadWordsTask task = new LoadWordsTask(this, RequestCode.GET_ALL_WORDS_LIST, null);
        task.execute();
        handler = new SearchResultHandler(this);

        // If the English load fails, both dictionaries stay null; if only the Russian one fails,
        // English is kept.
        try {
            englishDictionary = new MorphDictionary(getSherlockActivity().getApplicationContext(), "en");
            russianDictionary = new MorphDictionary(getSherlockActivity().getApplicationContext(), "ru");
        } catch (IOException e) {
            AppHelper.reportError(getActivity().getApplicationContext(), e);
        }

        // get the number of searches from the shared prefs
        searchCount = PreferenceStore.get(getSherlockActivity()
                .getApplicationContext(), "NUMBER_OF_SEARCHED_WORDS", 0);
        // check if we should show the dialog window
        long remindMillis = PreferenceStore.get(getSherlockActivity()
                .getApplicationContext(), "DATE_OF_REMIND", 0L);
        // Zero, also the default, means never remind; NoThanksClickListener stores 0. A positive
        // time already in the past, such as yesterday, shows the rate dialog when the fragment is
        // created.
        if (remindMillis > 0) {
            Date remindDate = new Date(remindMillis);
            Date now = Calendar.getInstance().getTime();
            if (remindDate.before(now)) {
                FragmentTransaction ft = getSherlockActivity().getSupportFragmentManager().beginTransaction();
                RateDialogFragment googlePlayDialog = new RateDialogFragment();
                googlePlayDialog.show(ft, "googlePlayDialog");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        inflater.inflate(R.menu.search_menu_bar, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Rebuilds the menu so the search menu from onCreateOptionsMenu is shown.
        getSherlockActivity().invalidateOptionsMenu();
        View view = inflater.inflate(R.layout.search_mode_layout, null);
        return view;
    }

    @Override
    public void onDestroy() {
        // Closes the last spell-check session opened by checkSpelling.
        if (spellCheckerSession != null) {
            spellCheckerSession.close();
        }
        super.onDestroy();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // check the search limit
        if (!checkSearchLimit()) {
            String word = getListAdapter().getItem(position).toString();
            // hide the keyboard
            InputMethodManager imm = (InputMethodManager) getSherlockActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard before leaving for the article.
            imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            openArticle(word);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_preferences) {
            Intent intent = new Intent(getSherlockActivity(), SettingsActivity.class);
            // CLEAR_TOP reuses an existing settings activity in the task instead of stacking
            // another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        RequestQueueHolder.getRequestQueue().unregister(this);
    }

    @Override
    public boolean onQueryTextChange(String word) {
        // Empty or whitespace-only queries start no task, so the list keeps its previous results.
        if (word != null && !word.trim().isEmpty()) {
            SearchWordTask task = new SearchWordTask(this, word);
            task.execute();
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit opens the first suggestion shown, not the typed text, and does nothing on an
        // empty list; the search is counted either way.
        if (!checkSearchLimit()) {
            // open first item of list
            if (getListAdapter().getCount() > 0) {
                openArticle(getListAdapter().getItem(0).toString());
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with unregister in onPause, so events are received only while the fragment is
        // resumed.
        RequestQueueHolder.getRequestQueue().register(this);
        // check clipboard
        pasteClipboardQuery();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

}
