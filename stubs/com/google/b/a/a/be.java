/*
 * Stand-in for the analytics tracker's exception parser: describes an exception in one line.
 */
package com.google.b.a.a;

import android.content.Context;

import java.util.Collection;

public class be {
    public be(Context context, Collection<String> additionalPackages) {
    }

    public String a(String threadName, Throwable t) {
        return t + " (@" + threadName + ")";
    }
}
