/*
 * Stand-in for Google Play's licence library. The licence server can't be had here, so every
 * check is refused: the callback hears dontAllow with the not-licensed reason.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {
    /** The reason a refused check gives: not licensed. */
    public static final int NOT_LICENSED = 561;

    final Context context;
    final ServerManagedPolicy policy;
    final String publicKey;

    public LicenseChecker(Context context, ServerManagedPolicy policy, String publicKey) {
        this.context = context;
        this.policy = policy;
        this.publicKey = publicKey;
    }

    public synchronized void checkAccess(LicenseCheckerCallback callback) {
        callback.dontAllow(NOT_LICENSED);
    }

    public synchronized void onDestroy() {
    }
}
