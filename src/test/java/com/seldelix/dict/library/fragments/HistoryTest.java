/*
 * Robolectric tests of the History tab. Each test starts the search activity through AppHost and
 * records openings in DictionaryDatabase, or opens an article. It then shows tab 1 and waits until
 * the HistoryFragment's list has the expected row count before it checks anything. The tests read
 * two things: shown() gives the laid-out rows as word plus count text, and stored() gives the
 * labels kept in the table. Between them they cover newest-first order, the sort menu, deleting a
 * multi-row selection through the action mode, the row background after a selection ends on a
 * scrolled list, and the confirm dialog of delete-all.
 */
package com.seldelix.dict.library.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;
import android.widget.TextView;

import com.seldelix.dict.library.AppHost;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.SearchActivity;
import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.objects.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    SearchActivity search;
    HistoryFragment history;
    ListView list;

    /** Starts the app, opens these words in turn and shows the History tab. */
    void showHistory(int rows, String... opened) throws Exception {
        search = AppHost.startSearch();
        for (String word : opened) {
            // Each call records one opening, so a word passed three times is expected to show a
            // count of 3.
            new DictionaryDatabase(search).addSearchStatistic(word, "dict://word/" + word);
        }
        // The fragment at index 1 is cast to HistoryFragment and fetched before its tab is shown.
        history = (HistoryFragment) AppHost.fragment(search, 1);
        AppHost.showTab(search, 1);
        list = history.getListView();
        // The awaited count is of distinct words, not of openings: "cat", "cat", "cat", "dog"
        // gives 2 rows.
        AppHost.await(() -> list.getCount() == rows);
    }

    /** The rows as shown: the word and its count text. */
    List<String> shown() {
        List<String> rows = new ArrayList<String>();
        // Only laid-out children are read, so on a long list this covers the visible rows and not
        // all of getCount().
        for (int i = 0; i < list.getChildCount(); i++) {
            // Word and count text are joined with nothing between. A count shown as "(2)" gives
            // "cat(2)", and a word opened once has empty count text, giving just "cat".
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.word_item)).getText() + ""
                    + ((TextView) list.getChildAt(i).findViewById(R.id.count)).getText());
        }
        return rows;
    }

    List<String> stored() {
        List<String> words = new ArrayList<String>();
        // Reads the table itself, so a delete is checked in storage and not only in the adapter.
        for (Object item : new DictionaryDatabase(search).getSearchHistory()) {
            words.add(((SearchItem) item).getLabel());
        }
        return words;
    }

    @Test
    public void openedArticlesAreListedNewestFirstWithTheirCounts() throws Exception {
        search = AppHost.startSearch();
        AppHost.openArticle(search, (ListView) search.findViewById(android.R.id.list), "cat");
        history = (HistoryFragment) AppHost.fragment(search, 1);
        AppHost.showTab(search, 1);
        list = history.getListView();
        AppHost.await(() -> list.getCount() == 1);
        assertEquals(Arrays.asList("cat"), shown());

        // Opening cat again from its History row makes two openings, which shows below as
        // "cat(2)".
        list.performItemClick(list.getChildAt(0), 0, 1);
        AppHost.openArticleFrom(search, "cat");
        AppHost.showTab(search, 0);
        // The dog row is written to the table directly while another tab is shown, and the list is
        // expected to hold it only after tab 1 is shown again.
        new DictionaryDatabase(search).addSearchStatistic("dog", "dict://word/dog");
        AppHost.showTab(search, 1);
        list = history.getListView();
        AppHost.await(() -> list.getCount() == 2);
        // Newest first: dog was added last, so it leads even though cat has the higher count.
        assertEquals(Arrays.asList("dog", "cat(2)"), shown());
    }

    @Test
    public void menuSortsByTimeOrByCount() throws Exception {
        showHistory(2, "cat", "cat", "cat", "dog");
        assertEquals(Arrays.asList("dog", "cat(3)"), shown());
        // The sort result is awaited through the adapter's first item before the views are read.
        AppHost.select(search, R.id.sort_by_count);
        AppHost.await(() -> "cat".equals(((SearchItem) list.getItemAtPosition(0)).getLabel()));
        assertEquals(Arrays.asList("cat(3)", "dog"), shown());
        AppHost.select(search, R.id.sort_by_time);
        AppHost.await(() -> "dog".equals(((SearchItem) list.getItemAtPosition(0)).getLabel()));
        // a load that finds no rows empties the list
        new DictionaryDatabase(search).clearSearchStatistics();
        AppHost.select(search, R.id.sort_by_time);
        AppHost.await(() -> list.getCount() == 0);
    }

    @Test
    public void selectedWordsAreDeletedFromTheListAndTheTable() throws Exception {
        showHistory(3, "cat", "dog", "go");
        // Newest first, the rows are go, dog, cat. The long press on row 0 starts selection and
        // the click on row 2 adds cat, so go and cat are deleted and only dog remains.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 1);
        list.performItemClick(list.getChildAt(2), 2, 3);
        assertEquals("selected 2 items", history.actionMode.getTitle());
        // The callback is called directly with the delete item of the action mode's menu.
        history.actionCallback.onActionItemClicked(history.actionMode,
                history.actionMode.getMenu().findItem(R.id.delete_item));
        // Deleting ends the action mode, and the fragment's field is then null.
        assertNull(history.actionMode);
        AppHost.await(() -> stored().equals(Arrays.asList("dog")));
        assertEquals(1, list.getCount());
    }

    @Test
    public void endingSelectionOnAScrolledListClearsTheSelectedRow() throws Exception {
        String[] words = new String[40];
        for (int i = 0; i < words.length; i++) {
            words[i] = "word" + i;
        }
        showHistory(words.length, words);
        // With position 5 first on screen, child 1 holds position 6, which is why the long press
        // below passes child 1 with position 6.
        list.setSelection(5);
        AppHost.await(() -> list.getFirstVisiblePosition() == 5);
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 6, 7);
        // as the back key ends it
        history.actionMode.finish();
        // The row that was selected has child index 1 but list position 6, and its highlight must
        // be gone.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) list.getChildAt(1).getBackground()).getColor());
    }

    @Test
    public void deleteAllAsksFirst() throws Exception {
        showHistory(2, "cat", "dog");
        // The negative button cancels, so both rows must stay in the list and in the table.
        AppHost.dialogFrom(search, R.id.action_delete_all).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.await(() -> true);
        assertEquals(2, list.getCount());
        assertEquals(2, stored().size());

        // Confirming empties the table and the list and shows the ALL_ELEMENTS_DELETED toast.
        AppHost.dialogFrom(search, R.id.action_delete_all).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> stored().isEmpty());
        assertEquals(0, list.getCount());
        assertEquals(search.getString(R.string.ALL_ELEMENTS_DELETED), ShadowToast.getTextOfLatestToast());
    }
}
