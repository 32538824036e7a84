/*
 * Stand-in for Google Play's licence library: the obfuscator of stored licence answers. The
 * stand-in stores no answer, so it only keeps what it is given.
 */
package com.google.android.vending.licensing;

public class AESObfuscator {
    final byte[] salt;
    final String applicationId;
    final String deviceId;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        this.salt = salt;
        this.applicationId = applicationId;
        this.deviceId = deviceId;
    }
}
