package com.seldelix.dict.library;

/**
 * 
 * Defines legal buttons actions in widget
 *
 */
public enum ButtonAction {
	/**
	 * These values travel as an int intent extra and are compared with getValue when the widget
	 * picks an index.
	 */
	BACK_ACTION_KEY(0), 
	FORWARD_ACTION_KEY(1);
	
	private final int value;
	
	ButtonAction(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}
