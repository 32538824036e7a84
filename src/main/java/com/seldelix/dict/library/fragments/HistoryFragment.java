/*
 * Shows the search history as a list: tapping a row opens its article, and a long press starts a
 * multi-row selection for deletion inside an action mode. The fragment holds the shared state.
 * items backs HistoryAdapter, selected flags rows by position, and selectedWords holds the labels
 * of selected rows. HistoryLongClickListener, HistoryActionCallback and StatisticsLoadTask read
 * and write these fields directly. Database work runs in StatisticsLoadTask, whose loads replace
 * items and rebuild selected. The history is reloaded on resume, on the sort menu items and when a
 * search is cleared.
 */
package com.seldelix.dict.library.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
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
import com.seldelix.dict.library.objects.SearchItem;
import com.seldelix.dict.library.util.ArticleFormatter;
import com.seldelix.dict.library.util.DeleteAllCode;
import com.seldelix.dict.library.util.DeletionChoice;
import com.seldelix.dict.library.util.RequestCode;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class HistoryFragment extends SherlockListFragment implements SearchCallback {

    /**
     * HistoryAdapter holds this same list object, so the shown code only clears and refills it in
     * place and never reassigns it.
     */
    List items = new LinkedList();
    List selectedWords = new LinkedList();
    DictionaryDatabase database;
    HistoryAdapter adapter;
    /**
     * One flag per row position; sized to items in onActivityCreated and replaced with the new row
     * count by each finished load.
     */
    boolean[] selected;
    /**
     * Set when HistoryLongClickListener starts the mode, and set back to null in
     * onDestroyActionMode and onPause.
     */
    ActionMode actionMode;
    ActionMode.Callback actionCallback = new HistoryActionCallback(this);
    /**
     * True from the first long press until the selection ends; it decides whether a tap opens an
     * article or toggles that row's selection.
     */
    boolean inActionMode = false;

    @Override
    public void onSearchCleared() {

        if (items != null) {
            // Reloads the history in time order, the same request the sort_by_time menu item
            // sends.
            AsyncTask<Void, Void, List> task = new StatisticsLoadTask(this, RequestCode.GET_ALL_STATISTICS, null);
            task.execute();
        }
    }

    void openArticle(String sel_word) {
        Intent intent = new Intent();
        intent.setClass(getSherlockActivity(), ArticleActivity.class);
        intent.putExtra("word", sel_word);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        registerForContextMenu(getListView());
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        getListView().setOnItemLongClickListener(new HistoryLongClickListener(this));

        // The adapter and selected are set up before the load starts, so the task's onPostExecute
        // finds an adapter to notify; selected starts at the current size and is replaced with the
        // loaded size.
        adapter = new HistoryAdapter(this, getSherlockActivity(), items);
        selected = new boolean[items.size()];
        Arrays.fill(selected, false);
        setListAdapter(adapter);

        AsyncTask<Void, Void, List> task = new StatisticsLoadTask(this, RequestCode.GET_ALL_STATISTICS, null);
        task.execute();

        getSherlockActivity().getSupportActionBar().setIcon(R.drawable.logo);
        getSherlockActivity().getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSherlockActivity().getSupportActionBar().setTitle(R.string.app_name);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == DeleteAllCode.DELETE_ALL_FROM_HISTORY_CODE.getCode()) {
            if (resultCode == DeletionChoice.CONFIRM_DELETION.getCode()) {
                // The database is cleared in the background while the rows are cleared at once.
                // CLEAR_STATISTICS returns null, so the finished task leaves items as it is.
                AsyncTask<Void, Void, List> task = new StatisticsLoadTask(this, RequestCode.CLEAR_STATISTICS, null);
                task.execute();
                adapter.clear();
                adapter.notifyDataSetChanged();
                selectedWords.clear();

                Toast.makeText(getSherlockActivity().getBaseContext(), R.string.ALL_ELEMENTS_DELETED, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);

        database = new DictionaryDatabase(getSherlockActivity());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.history_menu_bar, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks the activity to rebuild its options menu so this fragment's menu items are added.
        getSherlockActivity().invalidateOptionsMenu();

        return inflater.inflate(R.layout.history_mode_layout, null);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        String sel_word = ((SearchItem) getListAdapter().getItem(position)).getLabel();

        if (!inActionMode) {
            openArticle(sel_word);

        } else {
            // In action mode a tap toggles the row: an unselected word is added, flagged and
            // highlighted, while a selected one is unhighlighted, unflagged and removed.
            if (!selectedWords.contains(sel_word)) {
                selectedWords.add(sel_word);
                selected[position] = true;
                v.setBackgroundResource(R.color.selected_item);
            } else {
                v.setBackgroundResource(android.R.color.transparent);
                selected[position] = false;
                if (!selectedWords.isEmpty())
                    selectedWords.remove(sel_word);
            }

            actionMode.setTitle(ArticleFormatter.formatItemCount(getSherlockActivity().getApplicationContext(), selectedWords.size()));
            // Deselecting the last word ends the mode. finish also runs
            // HistoryActionCallback.onDestroyActionMode, which clears the remaining selection
            // state.
            if (selectedWords.isEmpty()) {
                actionMode.finish();
                inActionMode = false;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        if (id == R.id.action_preferences) {
            Intent preferencesActivity = new Intent(getSherlockActivity(), SettingsActivity.class);
            preferencesActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(preferencesActivity);

        } else if (id == R.id.sort_by_time) {
            AsyncTask<Void, Void, List> task = new StatisticsLoadTask(this, RequestCode.GET_ALL_STATISTICS, null);
            task.execute();

        } else if (id == R.id.sort_by_count) {
            AsyncTask<Void, Void, List> task = new StatisticsLoadTask(this, RequestCode.GET_STATISTICS_ORDER_BY_AMOUNT, null);
            task.execute();

        } else if (id == R.id.action_delete_all) {
            FragmentManager fm = getSherlockActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            DialogFragment newDialog = new DeleteAllDialogFragment();
            newDialog.show(ft, "dialog");
            // onActivityResult above acts only on this request code together with the
            // CONFIRM_DELETION result.
            newDialog.setTargetFragment(this, DeleteAllCode.DELETE_ALL_FROM_HISTORY_CODE.getCode());
            result = super.onOptionsItemSelected(item);

        } else
            result = super.onOptionsItemSelected(item);
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen ends any selection: the mode is finished, the selected words are
        // dropped and taps open articles again.
        if (actionMode != null) {
            actionMode.finish();
            actionMode = null;
        }
        if (selectedWords != null && !selectedWords.isEmpty())
            selectedWords.clear();
        inActionMode = false;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads the history in time order on every resume, through the same path as a cleared
        // search.
        onSearchCleared();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment is hidden the selection is dropped. getChildAt takes an index among
        // the visible rows and returns null for rows that are not laid out, and those are skipped.
        if (!isVisibleToUser) {
            if (actionMode != null)
                actionMode.finish();
            if (!selectedWords.isEmpty()) {
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i])
                        if (getListView().getChildAt(i - getListView().getFirstVisiblePosition()) != null)
                            getListView().getChildAt(i - getListView().getFirstVisiblePosition()).setBackgroundResource(android.R.color.transparent);
                }
            }
            // selected is null until onActivityCreated; the loop above runs only when words are
            // selected, which needs selected to exist already.
            if (selected != null)
                Arrays.fill(selected, false);
            selectedWords.clear();
            inActionMode = false;
        }
    }
}
