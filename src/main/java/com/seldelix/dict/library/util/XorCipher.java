/*
 * Decodes a Base64 string, XORs each byte with the key's bytes and builds a String with the
 * platform default charset. The key repeats cyclically, so with a 3-byte key byte 4 uses key byte
 * 1.
 */
package com.seldelix.dict.library.util;

import android.util.Base64;

public class XorCipher {

    public static String decrypt(String encodedString, String encryptionKey) {
        byte[] encrypted = decodeBase64(encodedString);
        encrypted = xorBytes(encrypted, encryptionKey.getBytes());
        return new String(encrypted);
    }

    private static byte[] decodeBase64(String encodedString) {
        return Base64.decode(encodedString, Base64.DEFAULT);
    }

    private static byte[] xorBytes(byte[] encrypted, byte[] encryptionKey) {
        byte[] result = new byte[encrypted.length];
        // XOR is its own inverse, so applying the same key again gives back the input bytes.
        for (int i = 0; i < encrypted.length; i++) {
            result[i] = (byte) ((int) encrypted[i] ^ (int) encryptionKey[i
                    % encryptionKey.length]);
        }
        return result;
    }

}
