/*
 * Event wrapping a list of items.
 */
package com.seldelix.dict.library.events;

import java.util.List;

public class ItemList {
	
	private List items;
	
	public ItemList() {}
	
    public ItemList(List items) {
    	this.items = items;
    }
    
    @Override
	public String toString() {
    	// items is null after the no-argument constructor, and then this throws.
    	return items.toString();
    }
}
