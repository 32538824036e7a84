/*
 * List adapter that shows favorite words as single-text rows. It works on the list passed in, not
 * a copy, so clearing or refilling that list in the fragment or in FavoritesLoadTask shows up
 * after notifyDataSetChanged. Row highlighting reads the fragment's checked array by position.
 */
package com.seldelix.dict.library.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelix.dict.library.R;

import java.util.List;

class FavoritesAdapter extends BaseAdapter {
    private List items;
    private LayoutInflater inflater;
    final FavoritesFragment fragment;

    public FavoritesAdapter(FavoritesFragment fragment, Context context, List items) {
        super();
        this.fragment = fragment;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
    }

    public void clear() {
        items.clear();
    }

    public void remove(String word) {
        // List.remove(Object) drops only the first equal element and does nothing if the word is
        // absent; a null word is ignored.
        if (word != null)
            items.remove(word);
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
        // Ids are the position plus one, not tied to the word. Position 0 gets id 1, and a row's
        // id changes when rows above it are removed.
        return i + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A recycled row is reused as is; only a fresh row is inflated, and with no parent, so no
        // layout params from the ListView are applied.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.list_elem_simple, null);
        }

        TextView elementText = (TextView) rowView.findViewById(R.id.text1);
        elementText.setText((CharSequence) items.get(position));

        // checked may be null before the first load and is indexed by position, so it must be at
        // least as long as items. Both branches set the background because a recycled row keeps
        // the color of the row it showed before.
        if (fragment.checked != null && fragment.checked[position])
            rowView.setBackgroundResource(R.color.selected_item);
        else
            rowView.setBackgroundResource(android.R.color.transparent);

        return rowView;
    }

}
