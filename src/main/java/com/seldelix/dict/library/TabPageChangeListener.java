/*
 * When a page is swiped in, tells that page's fragment, which must implement SearchCallback, that
 * the search was cleared, then selects the matching action bar tab.
 */
package com.seldelix.dict.library;

import android.support.v4.view.ViewPager;

import com.seldelix.dict.library.fragments.SearchCallback;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	
	final SearchActivity activity;
	
	TabPageChangeListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		((SearchCallback) activity.fragments[position]).
				onSearchCleared();
		activity.actionBar.
			getTabAt(position).
			select();
	}
}
