/*
 * List adapter for the search history that renders each SearchItem as its label plus a bracketed
 * count. It reads the list owned by HistoryFragment, which StatisticsLoadTask clears and refills,
 * and the fragment's selected flags to color rows. Both are indexed by the same position.
 */
package com.seldelix.dict.library.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelix.dict.library.R;
import com.seldelix.dict.library.objects.SearchItem;

import java.util.List;

class HistoryAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List items;
    final HistoryFragment fragment;

    public HistoryAdapter(HistoryFragment fragment, Context context, List items) {
        super();
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public void clear() {
        items.clear();
    }

    // Removes the first item whose label equals the given word
    public void remove(String word) {
        if (word != null)
            for (Object item : items) {
                // Every element must be a SearchItem, or this cast throws ClassCastException.
                SearchItem searchItem = (SearchItem) item;
                if (word.compareTo(searchItem.getLabel()) == 0) {
                    // Breaking right after the removal means the iterator is not used again;
                    // advancing it on a list changed mid-loop would throw
                    // ConcurrentModificationException.
                    items.remove(searchItem);
                    break;
                }
            }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are the position plus one, not tied to the item, so a row's id changes when rows
        // above it are removed.
        return i + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (convertView == null) {
            // Only a fresh row is inflated, with no parent; a recycled row is reused and its texts
            // and background are overwritten below.
            rowView = inflater.inflate(R.layout.list_item, null);
        }

        TextView wordText = (TextView) rowView.findViewById(R.id.word_item);
        TextView countText = (TextView) rowView.findViewById(R.id.count);
        wordText.setText(((SearchItem) items.get(position)).getLabel());
        int count = ((SearchItem) items.get(position)).getCount();
        // A count of 1 or less shows nothing; a count of 3 shows "(3)".
        countText.setText((count > 1) ? "(" + count + ")" : "");

        // Both branches set the background because a recycled row keeps the color of the row it
        // last showed.
        if (fragment.selected != null && fragment.selected[position])
            rowView.setBackgroundResource(R.color.selected_item);
        else
            rowView.setBackgroundResource(android.R.color.transparent);

        return rowView;
    }

}
