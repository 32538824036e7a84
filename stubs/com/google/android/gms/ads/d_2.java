/*
 * Stand-in for the ad request builder of the ad service: keeps nothing.
 */
package com.google.android.gms.ads;

public class d_2 {
    /** Adds a test device. */
    public d_2 b(String deviceId) {
        return this;
    }

    /** Builds the request. */
    public d_2 a() {
        return this;
    }
}
