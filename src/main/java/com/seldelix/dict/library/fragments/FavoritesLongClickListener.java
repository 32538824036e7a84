/*
 * Starts selection mode on a long click. Only when nothing is selected and selecting is off does
 * it mark the row, record the word and open the action mode; later long clicks are consumed
 * without effect, and further choices are made by tapping.
 */
package com.seldelix.dict.library.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.seldelix.dict.library.R;
import com.seldelix.dict.library.util.ArticleFormatter;

/**
 * Reaction on  long click in favourites items list
 */
class FavoritesLongClickListener implements AdapterView.OnItemLongClickListener {
    final FavoritesFragment fragment;

    FavoritesLongClickListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapter, View v, int position, long id) {
        String word = adapter.getAdapter().getItem(position).toString();
        if (fragment.selectedWords.isEmpty() && !fragment.selecting) {
            fragment.selecting = true;
            // Assumes checked already holds an entry for this position.
            fragment.checked[position] = true;
            fragment.selectedWords.add(word);
            v.setBackgroundResource(R.color.selected_item);
            // Reuses an action mode that is still open instead of starting a second one.
            if (fragment.actionMode == null)
                fragment.actionMode = fragment.getSherlockActivity().startActionMode(fragment.actionCallback);
            fragment.actionMode.setTitle(ArticleFormatter.formatItemCount(fragment.getSherlockActivity().getApplicationContext(), fragment.selectedWords.size()));
        }
        // Returning true consumes the long click, so onListItemClick does not also fire for it.
        return true;
    }
}
