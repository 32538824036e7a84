/*
 * Lists the user's favourite words and lets the user open, multi-select and delete them. Loading
 * and deleting run in FavoritesLoadTask, while the adapter is updated at once on the main thread.
 * A long click (FavoritesLongClickListener) starts selection mode: it sets selecting, records the
 * word in selectedWords and its position in checked, and opens an action mode run by
 * FavoritesActionModeCallback, which deletes the selection and resets that state when it ends.
 * Pausing, hiding the page, or a delete-all confirmed through DeleteAllDialogFragment also clear
 * the selected words.
 */
package com.seldelix.dict.library.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.seldelix.dict.library.ArticleActivity;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.SettingsActivity;
import com.seldelix.dict.library.database.DictionaryDatabase;
import com.seldelix.dict.library.util.ArticleFormatter;
import com.seldelix.dict.library.util.DeleteAllCode;
import com.seldelix.dict.library.util.DeletionChoice;
import com.seldelix.dict.library.util.RequestCode;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Fragment that shows favorite saved items
 */
public class FavoritesFragment extends SherlockListFragment implements SearchCallback {

    List<String> favorites = new LinkedList<String>();
    FavoritesAdapter adapter;
    DictionaryDatabase favoritesStore;
    /**
     * Words chosen in selection mode, kept free of duplicates; the action mode title shows its
     * size, and emptying it by taps ends selection.
     */
    List<String> selectedWords = new LinkedList<String>();
    ActionMode.Callback actionCallback = new FavoritesActionModeCallback(this);
    /**
     * Per-position selection flags indexed by adapter position. It is not allocated here, yet long
     * clicks and taps write into it, so it must hold an entry for every listed word before
     * selection starts.
     */
    boolean[] checked;
    /**
     * Non-null only while the selection action mode is open; the callback's onDestroyActionMode
     * sets it back to null.
     */
    ActionMode actionMode;
    boolean selecting = false;

    /**
     * Opens ArticleActivity for the word, passed as the extra named word.
     */
    void openArticle(String word) {
        Intent articleIntent = new Intent();
        articleIntent.setClass(getSherlockActivity(), ArticleActivity.class);
        articleIntent.putExtra("word", word);
        startActivity(articleIntent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerForContextMenu(getListView());
        adapter = new FavoritesAdapter(this, getSherlockActivity(), favorites);
        setListAdapter(adapter);
        // Starts the first background load of all favourites; onResume starts another one through
        // onSearchCleared.
        FavoritesLoadTask loadWords = new FavoritesLoadTask(this, RequestCode.GET_ALL_FAVORITES, null);
        loadWords.execute();
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        getListView().setOnItemLongClickListener(new FavoritesLongClickListener(this));

        getSherlockActivity().getSupportActionBar().setIcon(R.drawable.logo);
        getSherlockActivity().getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSherlockActivity().getSupportActionBar().setTitle(R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilds the action bar menu so that this fragment's onCreateOptionsMenu entries appear.
        getSherlockActivity().invalidateOptionsMenu();
        View view = inflater.inflate(R.layout.favorites_mode_layout, null);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.favorites_menu_bar, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean res;
        int id = menuItem.getItemId();
        if (id == R.id.action_preferences) {
            Intent serviceIntent = new Intent(getSherlockActivity(), SettingsActivity.class);
            serviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(serviceIntent);
            res = true;
        } else if (id == R.id.action_delete_all) {
            FragmentTransaction transaction = getSherlockActivity().getSupportFragmentManager().beginTransaction();
            DeleteAllDialogFragment deleteAllDialog = new DeleteAllDialogFragment();
            deleteAllDialog.show(transaction, "dialog");
            // The target is set after show, but the committed transaction creates the dialog
            // later, so onCreateDialog still finds the favourites code and the yes button reaches
            // onActivityResult here.
            deleteAllDialog.setTargetFragment(this, DeleteAllCode.DELETE_ALL_FROM_FAVORITES_CODE.getCode());
            res = super.onOptionsItemSelected(menuItem);
        } else {
            res = super.onOptionsItemSelected(menuItem);
        }
        return res;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the favourites delete-all dialog was confirmed; any other request or
        // result code is ignored.
        if (requestCode == DeleteAllCode.DELETE_ALL_FROM_FAVORITES_CODE.getCode() && resultCode == DeletionChoice.CONFIRM_DELETION.getCode()) {
            // The database is cleared in the background while the list is emptied at once, so the
            // screen does not wait for the task.
            FavoritesLoadTask deleteAll = new FavoritesLoadTask(this, RequestCode.CLEAR_FAVORITES, null);
            deleteAll.execute();
            adapter.clear();
            adapter.notifyDataSetChanged();
            // Guarded because checked may not have been allocated yet.
            if (checked != null)
                Arrays.fill(checked, false);
            selectedWords.clear();
            Toast.makeText(getSherlockActivity().getBaseContext(), R.string.ALL_ELEMENTS_DELETED, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An open selection mode is closed on pause, so no selection remains after leaving the
        // screen.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        if (selectedWords != null && !selectedWords.isEmpty())
            selectedWords.clear();
        selecting = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the full favourites list every time the fragment resumes.
        onSearchCleared();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        favoritesStore = new DictionaryDatabase(getSherlockActivity());
    }

    @Override
    public void onSearchCleared() {
        // Clearing a search shows the whole favourites list again, loaded in the background.
        FavoritesLoadTask loadFavorites = new FavoritesLoadTask(this, RequestCode.GET_ALL_FAVORITES, null);
        loadFavorites.execute();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onListItemClick(ListView listview, View view, int position, long id) {
        // The word comes from the adapter by position, so the same position indexes checked.
        String word = getListAdapter().getItem(position).toString();
        // Outside selection mode a tap opens the article; inside it, a tap toggles the word.
        // Example: after a long click on apple, tapping pear adds it and the title count becomes
        // 2; tapping apple and then pear empties the list, which finishes the action mode.
        if (!selecting) {
            openArticle(word);
        } else {
            if (!selectedWords.contains(word)) {
                selectedWords.add(word);
                checked[position] = true;
                view.setBackgroundResource(R.color.selected_item);
            } else {
                view.setBackgroundResource(android.R.color.transparent);
                checked[position] = false;
                if (!selectedWords.isEmpty()) {
                    selectedWords.remove(word);
                }
            }
            actionMode.setTitle(ArticleFormatter.formatItemCount(getSherlockActivity().getApplicationContext(), selectedWords.size()));
            if (selectedWords.isEmpty()) {
                actionMode.finish();
                selecting = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible, selection mode ends and row highlights are
        // removed.
        if (!isVisibleToUser) {
            if (actionMode != null) {
                actionMode.finish();
            }
            if (!selectedWords.isEmpty()) {
                // getChildAt takes an index among visible rows, so position i maps to child i
                // less the first visible position. checked must be non-null whenever
                // selectedWords is not empty.
                int first = getListView().getFirstVisiblePosition();
                for (int i = 0; i < checked.length; i++) {
                    if (checked[i] && getListView().getChildAt(i - first) != null) {
                        getListView().getChildAt(i - first).setBackgroundResource(android.R.color.transparent);
                    }
                }
            }
            // Guarded on its own because checked can be null even when selectedWords is empty.
            if (checked != null)
                Arrays.fill(checked, false);
            selectedWords.clear();
            selecting = false;
        }
    }

}
