/*
 * Keeps the Context given at construction in a private field.
 */
package com.seldelix.dict.library.webview;

import android.content.Context;

public class ContextHolder {
    private Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
