/*
 * Tab tags; the history and favorites tabs hide the keyboard when selected.
 */
package com.seldelix.dict.library;

public enum TabType {
	SEARCH_TAB,
	HISTORY_TAB,
	FAVORITES_TAB
};
