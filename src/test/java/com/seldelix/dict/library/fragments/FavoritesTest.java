/*
 * Covers the favorites star in an article and the Favorites tab of the search screen.
 * `showFavorites` starts the app, stores the given words through the DAO and shows tab 2.
 * `selectTab` must be called after every tab switch because the fragment's list view is rebuilt.
 * The tests check the tab's order, reloading, selection mode with deletion, delete-all
 * confirmation and the plural forms of the selection title, and compare what the list shows with
 * what the database holds.
 */
package com.seldelix.dict.library.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.Menu;
import android.widget.ListView;

import com.seldelix.dict.library.AppHost;
import com.seldelix.dict.library.ArticleActivity;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.SearchActivity;
import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.database.FavoritesDao;
import com.seldelix.dict.library.util.ArticleFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    SearchActivity search;
    FavoritesFragment favorites;
    ListView list;

    /**
     * The star's state is read from the drawable resource its menu icon was created from.
     */
    int star(ArticleActivity article) {
        Menu menu = AppHost.menu(article);
        return shadowOf(menu.findItem(R.id.action_favorite).getIcon()).getCreatedFromResId();
    }

    /** Starts the app with these favorites, newest last, and shows the Favorites tab. */
    void showFavorites(String... words) throws Exception {
        search = AppHost.startSearch();
        for (String word : words) {
            new FavoritesDao(search).addFavorite(word, "dict://word/" + word);
        }
        // The Favorites fragment is the third page (index 2). It is held across tab switches while
        // its view is replaced.
        favorites = (FavoritesFragment) AppHost.fragment(search, 2);
        selectTab(2);
    }

    void selectTab(int tab) throws Exception {
        AppHost.showTab(search, tab);
        // a tab's page is rebuilt when it is shown again
        list = favorites.getView() == null ? null : favorites.getListView();
    }

    List<Object> shown() {
        List<Object> words = new ArrayList<Object>();
        for (int i = 0; i < list.getCount(); i++) {
            words.add(list.getItemAtPosition(i));
        }
        return words;
    }

    @Test
    public void starAddsAndRemovesTheShownWord() throws Exception {
        search = AppHost.startSearch();
        ArticleActivity article = AppHost.openArticle(search, (ListView) search.findViewById(android.R.id.list), "cat");
        assertEquals(android.R.drawable.btn_star_big_off, star(article));
        // the star keeps working while the external storage is away
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        AppHost.select(article, R.id.action_favorite);
        assertEquals(Arrays.asList("cat"), new DictionaryDatabase(article).getFavorites());
        assertEquals(android.R.drawable.btn_star_big_on, star(article));
        AppHost.select(article, R.id.action_favorite);
        assertTrue(new DictionaryDatabase(article).getFavorites().isEmpty());
        assertEquals(android.R.drawable.btn_star_big_off, star(article));
    }

    @Test
    public void tabListsFavoritesNewestFirstAndReloadsWhenShownAgain() throws Exception {
        showFavorites("cat", "dog");
        AppHost.await(() -> list.getCount() == 2);
        // Stored cat then dog, shown dog first: newest first.
        assertEquals(Arrays.<Object>asList("dog", "cat"), shown());
        selectTab(1);
        new FavoritesDao(search).addFavorite("go", "dict://word/go");
        selectTab(2);
        AppHost.await(() -> list.getCount() == 3);
        assertEquals("go", list.getItemAtPosition(0));

        // With the list at go, dog, cat, position 1 is dog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("dog", shadowOf(search).getNextStartedActivity().getStringExtra("word"));

        selectTab(1);
        // Clearing the database while another tab is shown; showing the tab again must reload the
        // now-empty list.
        new DictionaryDatabase(search).clearFavorites();
        selectTab(2);
        AppHost.await(() -> list.getCount() == 0);
    }

    @Test
    public void selectionTogglesAndDeletesTheSelectedWords() throws Exception {
        showFavorites("cat", "dog", "go");
        AppHost.await(() -> list.getCount() == 3);
        // A long press starts selection with one item; after that a tap toggles an item instead of
        // opening it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertEquals("selected 1 item", favorites.actionMode.getTitle());
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("selected 2 items", favorites.actionMode.getTitle());
        // a tap on a selected word deselects it; the last one ends selection
        list.performItemClick(list.getChildAt(2), 2, 2);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertNull(favorites.actionMode);
        // Taps made during selection open no article.
        assertNull(shadowOf(search).getNextStartedActivity());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        favorites.actionCallback.onActionItemClicked(favorites.actionMode,
                favorites.actionMode.getMenu().findItem(R.id.delete_item));
        // Selecting positions 0 and 2 (go and cat) and deleting leaves dog. The list updates at
        // once, while the database change is waited for.
        assertEquals(Arrays.<Object>asList("dog"), shown());
        AppHost.await(() -> new DictionaryDatabase(search).getFavorites().equals(Arrays.asList("dog")));
    }

    AlertDialog deleteAll() throws Exception {
        // Opens the delete-all confirmation from the menu item.
        return AppHost.dialogFrom(search, R.id.action_delete_all);
    }

    @Test
    public void deleteAllAsksFirst() throws Exception {
        showFavorites("cat", "dog");
        AppHost.await(() -> list.getCount() == 2);
        deleteAll().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets any pending work run before checking that cancelling kept both favorites.
        AppHost.await(() -> true);
        assertEquals(2, list.getCount());
        assertEquals(2, new DictionaryDatabase(search).getFavorites().size());

        deleteAll().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> new DictionaryDatabase(search).getFavorites().isEmpty());
        assertEquals(0, list.getCount());
        assertEquals(search.getString(R.string.ALL_ELEMENTS_DELETED), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void itemCountTakesThePluralFormOfItsLastDigit() {
        android.content.Context context = AppHost.app();
        // 21 ends in 1 and takes the singular "item"; 3 and 5 take the two-form and many-form
        // strings, and 0 gives only the number.
        assertEquals("selected 21 item", ArticleFormatter.formatItemCount(context, 21));
        assertEquals(context.getString(R.string.selected_2_items_text) + " 3 " + context.getString(R.string.two_items_text),
                ArticleFormatter.formatItemCount(context, 3));
        assertEquals(context.getString(R.string.selected_many_items_text) + " 5 " + context.getString(R.string.many_items_text),
                ArticleFormatter.formatItemCount(context, 5));
        assertEquals("0", ArticleFormatter.formatItemCount(context, 0));
    }
}
