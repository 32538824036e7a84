/*
 * Drives the pager from the action bar tabs by moving it to the selected tab's position. When the
 * history or favorites tab is chosen, it also hides the soft keyboard that the search view may
 * have opened.
 */
package com.seldelix.dict.library;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.actionbarsherlock.app.ActionBar.Tab;
import com.actionbarsherlock.app.ActionBar.TabListener;

class TabSelectionListener implements TabListener {
	
	final SearchActivity activity;
	
	TabSelectionListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTabSelected(Tab tab,
			FragmentTransaction ft) {
		int position = tab.getPosition();
		activity.pager.setCurrentItem(position);
		
		// hide keyboard when selecting HISTORY_TAB or
		// FAVORITES_TAB
		if (tab.getTag().equals(TabType.HISTORY_TAB) ||
			tab.getTag().equals(TabType.FAVORITES_TAB)) {
			
			InputMethodManager inputMethodManager = (InputMethodManager)
					activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View view = activity.findViewById(R.id.action_search);
					
			// findViewById returns null when the search view is not in the current layout, and
			// then the keyboard is left alone.
			if (view != null) {
				// Flags 0 means hiding has no extra conditions.
				inputMethodManager.hideSoftInputFromWindow(
						view.getWindowToken(),
						0
				);
			}
		}
	}
	
	@Override
	public void onTabReselected(Tab tab,
			FragmentTransaction ft) {
		// not implemented
	}
	
	@Override
	public void onTabUnselected(Tab tab,
			FragmentTransaction ft) {
		// not implemented
	}
}
