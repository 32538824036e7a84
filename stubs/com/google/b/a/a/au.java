/*
 * Stand-in for the analytics tracker's hit builder: an exception hit.
 */
package com.google.b.a.a;

import java.util.HashMap;
import java.util.Map;

public class au {
    private final Map<String, String> hit = new HashMap<String, String>();

    public static au a(String description, boolean fatal) {
        au builder = new au();
        builder.hit.put("exDescription", description);
        builder.hit.put("exFatal", String.valueOf(fatal));
        return builder;
    }

    public Map<String, String> a() {
        return hit;
    }
}
