/*
 * Stand-in for the ad view of the ad service, which isn't used here: it can be laid out and
 * loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad: the stand-in shows none. */
    public void loadAd(AdRequest request) {
    }
}
