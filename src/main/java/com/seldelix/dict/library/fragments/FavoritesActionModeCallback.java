package com.seldelix.dict.library.fragments;

import android.view.View;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.util.RequestCode;

import java.util.Arrays;
import java.util.LinkedList;

/**
 * Action Mode Callback class to handle the menu item of action mode in favorites
 */
class FavoritesActionModeCallback implements ActionMode.Callback {
    final FavoritesFragment fragment;

    FavoritesActionModeCallback(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.delete_item) {
            if (fragment.selectedWords.size() >= 0) {
                for (String word : fragment.selectedWords) {
                    // Words leave the adapter at once. Storage is updated afterwards by the
                    // background task.
                    fragment.adapter.remove(word);

                }
                for (int i = 0; i < fragment.checked.length; i++) {
                    if (fragment.checked[i]) {
                        View v = fragment.getListView().getChildAt(i - fragment.getListView().getFirstVisiblePosition());
                        if (v != null) {
                            v.setBackgroundResource(android.R.color.transparent);
                        }
                    }
                }
                fragment.adapter.notifyDataSetChanged();
                // onDestroyActionMode clears selectedWords after finish, so the task gets its own
                // copy of the list.
                FavoritesLoadTask removeFromFavorites = new FavoritesLoadTask(fragment, RequestCode.REMOVE_FROM_FAVORITES, new LinkedList<String>(fragment.selectedWords));
                removeFromFavorites.execute();
                Arrays.fill(fragment.checked, false);
                // Triggers onDestroyActionMode, which resets selecting, checked and selectedWords.
                fragment.actionMode.finish();
            }
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.favorites_list_context, menu);
        return true;
    }

    /**
     * Runs however action mode ends: delete, back press or finish from the fragment. It clears all
     * selection state.
     */
    @Override
    public void onDestroyActionMode(ActionMode mode) {
        fragment.actionMode = null;
        fragment.selecting = false;
        // Only children up to the last visible position are repainted. With last visible position
        // 4, count is 5, and checked must have at least that many entries. Child indices count
        // from the first visible position.
        int count = fragment.getListView().getLastVisiblePosition() + 1;
        int first = fragment.getListView().getFirstVisiblePosition();
        for (int i = 0; i < count; i++) {
            if (fragment.checked[i] && fragment.getListView().getChildAt(i - first) != null) {
                fragment.getListView().getChildAt(i - first).setBackgroundResource(android.R.color.transparent);
            }
        }
        Arrays.fill(fragment.checked, false);
        fragment.selectedWords.clear();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false means the menu is left as built in onCreateActionMode.
        return false;
    }
}
