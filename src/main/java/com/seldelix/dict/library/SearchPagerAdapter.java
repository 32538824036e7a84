/*
 * Serves the activity's fragments array as pager pages, with titles from tabTitles at the same
 * index, so tabTitles needs at least as many entries as fragments.
 */
package com.seldelix.dict.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class SearchPagerAdapter extends FragmentPagerAdapter {
	
	final SearchActivity activity;
	
	public SearchPagerAdapter(SearchActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}
	
	@Override
	public int getCount() {
		return activity.fragments.length;
	}
	
	@Override
	public Fragment getItem(int position) {
		return activity.fragments[position];
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		// A position past the end of tabTitles throws ArrayIndexOutOfBoundsException.
		return activity.tabTitles[position];
	}
}
