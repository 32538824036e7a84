/*
 * Starts row selection on a long press in the history list. Only a long press made when nothing is
 * selected and no mode is active flags the row, records its label, highlights it and starts the
 * action mode with HistoryActionCallback. Selecting more rows after that happens through taps in
 * HistoryFragment.onListItemClick.
 */
package com.seldelix.dict.library.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.seldelix.dict.library.R;
import com.seldelix.dict.library.objects.SearchItem;
import com.seldelix.dict.library.util.ArticleFormatter;

class HistoryLongClickListener implements AdapterView.OnItemLongClickListener {

    final HistoryFragment fragment;

    HistoryLongClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
        String checked_word = ((SearchItem) parent.getAdapter().getItem(position)).getLabel();

        if (fragment.selectedWords.isEmpty() && !fragment.inActionMode) {
            fragment.inActionMode = true;
            fragment.selected[position] = true;
            fragment.selectedWords.add(checked_word);
            view.setBackgroundResource(R.color.selected_item);
            // An action mode that already exists is reused rather than started a second time.
            if (fragment.actionMode == null)
                fragment.actionMode = fragment.getSherlockActivity().startActionMode(fragment.actionCallback);
            fragment.actionMode.setTitle(ArticleFormatter.formatItemCount(fragment.getSherlockActivity().getApplicationContext(), fragment.selectedWords.size()));
        }

        // Returning true consumes the long press, so no regular item click follows it, even when
        // nothing was changed.
        return true;
    }
}
