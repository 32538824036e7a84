package com.seldelix.dict.library.events;

import com.a.a.m;

// yes, this is singleton
public final class RequestQueueHolder {
	private static final com.a.a.b requestQueue;
	
	static {
		requestQueue = new com.a.a.b(m.a);
	}

	public static com.a.a.b getRequestQueue() {
		return RequestQueueHolder.requestQueue;
	}
}
