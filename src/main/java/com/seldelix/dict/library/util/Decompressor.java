/*
 * Inflates zlib-compressed data into a buffer sized to the known original length, as bytes or as
 * UTF-8 text. An original size of 0 marks data stored uncompressed, which is returned as given.
 * end() releases the Inflater's native memory after the single inflate call.
 */
package com.seldelix.dict.library.util;

import java.io.UnsupportedEncodingException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class Decompressor {

    public static byte[] decompressBytes(int originalSize, byte[] compressedData)
            throws DataFormatException {
        byte[] decompressedData = compressedData;

        if (originalSize != 0) {
            Inflater decompressor = new Inflater();
            decompressor.setInput(compressedData, 0, compressedData.length);
            // The array always has originalSize bytes, whatever count inflate actually writes.
            decompressedData = new byte[originalSize];
            decompressor.inflate(decompressedData);
            decompressor.end();
        }
        return decompressedData;
    }

    public static String decompressToString(int originalSize, byte[] compressedData)
            throws UnsupportedEncodingException, DataFormatException {
        String decompressedString = "";

        if (originalSize == 0) {
            // Uncompressed data is decoded as UTF-8 directly.
            decompressedString = new String(compressedData, "UTF8");
        } else {
            Inflater decompressor = new Inflater();
            decompressor.setInput(compressedData, 0, compressedData.length);
            byte[] decompressedData = new byte[originalSize];
            int byteCount = decompressor.inflate(decompressedData);
            decompressor.end();
            // Only the bytes inflate wrote are decoded, so a shorter output leaves no trailing
            // zero chars.
            decompressedString = new String(decompressedData, 0, byteCount, "UTF-8");
        }
        return decompressedString;
    }

}
