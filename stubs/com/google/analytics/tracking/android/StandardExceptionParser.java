/*
 * Stand-in for the analytics tracker's exception parser: describes an exception in one line.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    public String getDescription(String threadName, Throwable t) {
        return t + " (@" + threadName + ")";
    }
}
