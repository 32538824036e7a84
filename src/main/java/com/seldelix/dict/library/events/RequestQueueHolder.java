/*
 * Holds one Otto Bus created when the class loads and shared by every caller.
 */
package com.seldelix.dict.library.events;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

// yes, this is singleton
public final class RequestQueueHolder {
	private static final Bus requestQueue;
	
	static {
		// ThreadEnforcer.ANY lets posts and registrations come from any thread.
		requestQueue = new Bus(ThreadEnforcer.ANY);
	}

	public static Bus getRequestQueue() {
		return RequestQueueHolder.requestQueue;
	}
}
