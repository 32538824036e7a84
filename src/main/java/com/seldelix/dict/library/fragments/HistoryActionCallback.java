/*
 * Drives the contextual action mode of HistoryFragment while rows are selected. Delete removes
 * each selected word from the adapter, clears the highlight on visible selected rows, and starts a
 * StatisticsLoadTask that removes the words from the database. It then resets the flags and
 * finishes the mode. However the mode ends, onDestroyActionMode clears the highlights, the
 * selected flags and selectedWords, keeping the fragment's selected array and selectedWords list
 * in step.
 */
package com.seldelix.dict.library.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.util.RequestCode;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

class HistoryActionCallback implements ActionMode.Callback {

    final HistoryFragment fragment;

    HistoryActionCallback(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.delete_item && fragment.selectedWords.size() >= 0) {
            // adapter.remove takes out the first row with each label; the selected array still
            // holds flags for the positions as they were before these removals.
            for (String sel_word : (List<String>) fragment.selectedWords) {
                fragment.adapter.remove(sel_word);
            }

            for (int i = 0; i < fragment.selected.length; i++) {
                if (fragment.selected[i]) {
                    View selected_view = fragment.getListView().getChildAt(i - fragment.getListView().getFirstVisiblePosition());
                    if (selected_view != null)
                        selected_view.setBackgroundResource(android.R.color.transparent);
                }
            }
            fragment.adapter.notifyDataSetChanged();

            // The task gets its own list because it clears its source after removing; building it
            // from selectedWords keeps that list intact for onDestroyActionMode.
            List request = new LinkedList(fragment.selectedWords);
            for (String sel_word : (List<String>) fragment.selectedWords) {
                request.add(sel_word);
            }
            AsyncTask<Void, Void, List> task = new StatisticsLoadTask(fragment, RequestCode.REMOVE_FROM_STATISTICS, request);
            task.execute();

            Arrays.fill(fragment.selected, false);
            // Finishing the mode calls onDestroyActionMode below, which nulls actionMode, clears
            // inActionMode and empties selectedWords.
            fragment.actionMode.finish();
        }
        // Returning false reports the item as not handled, even after a delete has run.
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        // The contextual menu is inflated from the favorites list menu; its delete_item entry is
        // the one handled in onActionItemClicked.
        inflater.inflate(R.menu.favorites_list_context, menu);

        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.actionMode = null;
        fragment.inActionMode = false;
        // selected is read up to the last visible position, so it must be at least that long.
        // getChildAt takes an index among the visible rows, so positions are taken relative to
        // the first visible one; rows above it give null and are skipped.
        final int lastVisiblePosition = fragment.getListView().getLastVisiblePosition() + 1;
        final int firstVisiblePosition = fragment.getListView().getFirstVisiblePosition();
        for (int i = 0; i < lastVisiblePosition; i++) {
            if (fragment.selected[i])
                if (fragment.getListView().getChildAt(i - firstVisiblePosition) != null)
                    fragment.getListView().getChildAt(i - firstVisiblePosition).setBackgroundResource(android.R.color.transparent);
        }

        // Flags are cleared over the whole array, including positions past the last visible row
        // that the loop above did not reach.
        Arrays.fill(fragment.selected, false);
        fragment.selectedWords.clear();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the mode the menu was not changed, so nothing is refreshed.
        return false;
    }
}
