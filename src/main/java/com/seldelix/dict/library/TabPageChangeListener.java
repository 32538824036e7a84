package com.seldelix.dict.library;

import android.support.v4.view.al;

import com.seldelix.dict.library.fragments.SearchCallback;

class TabPageChangeListener extends al {
	
	final SearchActivity activity;
	
	TabPageChangeListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int position) {
		((SearchCallback) activity.fragments[position]).
				onSearchCleared();
		activity.actionBar.
			getTabAt(position).
			select();
	}
}
