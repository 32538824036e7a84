/*
 * Keeps its own reference to the list passed in, so the count and the items come straight from
 * that list.
 */
package com.seldelix.dict.library.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class StringArrayAdapter extends ArrayAdapter {
	private final List<String> items;

	public StringArrayAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
		// Later changes to this list show up in getCount and getItem, because the superclass copy
		// is not consulted.
		items = objects;
	}
	
	public String getStringAt(int position) {
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem (int position) {
		return getStringAt(position);
	}
}
