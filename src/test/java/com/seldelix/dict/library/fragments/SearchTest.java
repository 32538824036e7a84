/*
 * Robolectric tests of the search tab. start() gets the activity, its word list and the action-bar
 * SearchView, and type() sets a query and waits until the list's first item is the expected word.
 * The tests check four things: a tap or a submit starts an article activity carrying the word;
 * later searches open no new files in the obb folder, counted through /proc/self/fd; a blank query
 * leaves the list; and inflected forms list their dictionary form. spellCheck reads
 * SearchFragment's static sequence counter and its private handler, then feeds a
 * SpellSuggestionListener tagged with that sequence the reply a spell checker service would give.
 */
package com.seldelix.dict.library.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextServicesManager;
import android.widget.ListView;

import com.actionbarsherlock.widget.SearchView;
import com.seldelix.dict.library.AppHost;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.SampleExpansion;
import com.seldelix.dict.library.SearchActivity;
import com.seldelix.dict.library.spell.SpellSuggestionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    SearchActivity search;
    ListView list;
    SearchView searchView;

    void start() throws Exception {
        search = AppHost.startSearch();
        list = (ListView) search.findViewById(android.R.id.list);
        searchView = (SearchView) search.findViewById(R.id.action_search);
    }

    List<Object> words() {
        List<Object> words = new ArrayList<Object>();
        // Reads the adapter, so every row counts, not only the laid-out ones.
        for (int i = 0; i < list.getCount(); i++) {
            words.add(list.getItemAtPosition(i));
        }
        return words;
    }

    /** How many files this process holds open in the obb folder. */
    static long dictionaryHandles() throws IOException {
        // Lists this process's open descriptors through /proc, which exists on Linux. A descriptor
        // whose link can't be read is counted out.
        return Files.list(Paths.get("/proc/self/fd")).filter(fd -> {
            try {
                // Counts descriptors whose target path lies under an obb folder, where the
                // expansion file is kept.
                return Files.readSymbolicLink(fd).toString().contains("/Android/obb/");
            } catch (IOException e) {
                return false;
            }
        }).count();
    }

    /** Types the query and waits until the list starts with the expected word. */
    void type(String query, final String first) throws Exception {
        searchView.setQuery(query, false);
        // Waits until this query's results head the list. If the expected word also headed the old
        // list, the wait passes at once.
        AppHost.await(() -> first.equals(list.getItemAtPosition(0)));
    }

    @Test
    public void typingListsWordsAndTapOrSubmitOpensTheArticle() throws Exception {
        start();
        type("ho", "house");
        // Position 0 holds house, and tapping it starts an activity whose "word" extra is that
        // word.
        list.performItemClick(list, 0, 0);
        Intent article = shadowOf(search).getNextStartedActivity();
        assertEquals("house", article.getStringExtra("word"));

        type("do", "dog");
        // Submitting with true opens the article of the word that heads the list, dog, without a
        // tap.
        searchView.setQuery("do", true);
        assertEquals("dog", shadowOf(search).getNextStartedActivity().getStringExtra("word"));

        // later searches reuse the dictionary's open handles
        long handles = dictionaryHandles();
        type("ca", "cat");
        type("le", "leaf");
        assertEquals(handles, dictionaryHandles());
    }

    @Test
    public void blankQueryLeavesTheList() throws Exception {
        start();
        List<Object> before = words();
        // Three spaces count as blank, so the list must stay as it was.
        searchView.setQuery("   ", false);
        // The pause gives any search started by the blank query time to change the list before it
        // is compared.
        Thread.sleep(100);
        AppHost.await(() -> true);
        assertEquals(before, words());
    }

    @Test
    public void wordFormsListTheirDictionaryForm() throws Exception {
        start();
        // Inflected forms lead to the dictionary form: went gives go, коты gives кот and mice
        // gives mouse.
        type("went", "go");
        type("коты", "кот");
        type("leaves", "leaf");
        // leaves has two dictionary forms, leaf and leave, and the list holds just these two.
        assertEquals("leave", list.getItemAtPosition(1));
        assertEquals(2, list.getCount());
        type("mice", "mouse");
        // Upper case finds the same form as lower case.
        type("WENT", "go");
    }

    /**
     * Types a query that has no word form, waits for its plain list, and answers the spell check
     * that it started as the service would.
     */
    void spellCheck(String query, String plainFirst, String... suggestions) throws Exception {
        // The static counter rises by one for each spell check started. Reading it before typing
        // proves that exactly one check began.
        int sequence = SearchFragment.spellCheckSequence;
        type(query, plainFirst);
        assertEquals(sequence + 1, SearchFragment.spellCheckSequence);
        // The shadow records the looper of the thread that asked for a session, and the check must
        // have asked from the main thread.
        assertEquals(Looper.getMainLooper(), SpellCheckerThread.looper);
        Field handler = SearchFragment.class.getDeclaredField("handler");
        handler.setAccessible(true);
        // The handler field is private, so it is read by reflection from the search fragment at
        // index 0.
        SpellSuggestionListener listener = new SpellSuggestionListener((Handler) handler.get(AppHost.fragment(search, 0)));
        // The reply is tagged with the current sequence, the number of the check just started.
        listener.setMessageWhat(SearchFragment.spellCheckSequence);
        // One sentence with one span, from offset 0 to the query's length, marked as a likely typo
        // and carrying the given suggestions.
        listener.onGetSentenceSuggestions(new SentenceSuggestionsInfo[] {new SentenceSuggestionsInfo(
                new SuggestionsInfo[] {new SuggestionsInfo(SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO, suggestions)},
                new int[] {0}, new int[] {query.length()})});
        AppHost.await(() -> true);
    }

    /** Notes the thread that asks for a spell checker session; like the real one here, it gives none. */
    @Implements(TextServicesManager.class)
    public static class SpellCheckerThread {
        /**
         * Set on the thread that asks for a session and read by the test afterwards.
         */
        static Looper looper;

        @Implementation
        protected SpellCheckerSession newSpellCheckerSession(Bundle bundle, Locale locale,
                SpellCheckerSession.SpellCheckerSessionListener listener, boolean referToSettings) {
            looper = Looper.myLooper();
            return null;
        }
    }

    @Test
    @Config(shadows = SpellCheckerThread.class)
    public void spellingSuggestionsListTheKnownWords() throws Exception {
        start();
        spellCheck("cta", "dog", "cat", "act");
        // The suggestion cat heads a list that runs through every sample article, so the count
        // equals SampleExpansion.ARTICLES.length.
        assertEquals("cat", list.getItemAtPosition(0));
        assertEquals(SampleExpansion.ARTICLES.length, list.getCount());
        // Of dog, go and dgoo, only the known words dog and go are listed.
        spellCheck("dgo", "dog", "dog", "go", "dgoo");
        assertEquals(Arrays.<Object>asList("dog", "go"), words());
        // hosea is not a known word, so the list still starts with house.
        spellCheck("hosue", "house", "hosea");
        assertEquals("house", list.getItemAtPosition(0));
    }

    @Test
    public void queriesWithoutAFormKeepThePlainList() throws Exception {
        start();
        int sequence = SearchFragment.spellCheckSequence;
        // a letter outside the English alphabet of forms: no form, so a spell check starts
        type("qat", "дом");
        assertEquals(sequence + 1, SearchFragment.spellCheckSequence);
        // a query in neither language lists the words from it on, and starts no spell check
        type("123", "cat");
        assertEquals(sequence + 1, SearchFragment.spellCheckSequence);
    }
}
