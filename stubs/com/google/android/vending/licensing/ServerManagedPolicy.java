/*
 * Stand-in for Google Play's licence library: the policy that would keep the server's answers.
 */
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy {
    final Context context;
    final AESObfuscator obfuscator;

    public ServerManagedPolicy(Context context, AESObfuscator obfuscator) {
        this.context = context;
        this.obfuscator = obfuscator;
    }
}
