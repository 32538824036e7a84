/*
 * Stand-in for Google Play's licence library, whose server can't be had here: the answer that a
 * licence check gives.
 */
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
