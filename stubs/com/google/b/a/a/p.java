/*
 * Stand-in for the analytics tracker, which isn't used here: it logs what it is given.
 */
package com.google.b.a.a;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class p {
    private static p instance;

    public static synchronized p a(Context context) {
        if (instance == null) {
            instance = new p();
        }
        return instance;
    }

    /** An activity started. */
    public void a(Activity activity) {
        Log.i("Analytics", "start " + activity.getClass().getSimpleName());
    }

    /** An activity stopped. */
    public void b(Activity activity) {
        Log.i("Analytics", "stop " + activity.getClass().getSimpleName());
    }

    /** Sends one hit. */
    public void a(Map<String, String> hit) {
        Log.i("Analytics", "send " + hit);
    }
}
