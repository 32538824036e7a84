/*
 * Stand-in for the analytics tracker's hit builder: an exception hit.
 */
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    private final Map<String, String> hit = new HashMap<String, String>();

    public static MapBuilder createException(String description, boolean fatal) {
        MapBuilder builder = new MapBuilder();
        // The library keys these as "&exd" and "&exf", with "1" or "0" for fatal, and also sets a
        // hit type; this stub does neither.
        builder.hit.put("exDescription", description);
        builder.hit.put("exFatal", String.valueOf(fatal));
        return builder;
    }

    public Map<String, String> build() {
        return hit;
    }
}
