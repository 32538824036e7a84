/*
 * Holds one decoded sound: its sample bytes, channel count and sample rate, all set in the
 * constructor and readable only through getters, as returned by the native Ogg decoder.
 */
package com.seldelix.dict.library.objects;

public class DecodedAudioInfo {
    private byte[] array;
    private int channels, rate;

    public DecodedAudioInfo(int channels, int rate, byte[] array) {
        this.channels = channels;
        this.rate = rate;
        this.array = array;
    }

    public byte[] getArray() {
        return array;
    }

    public int getChannels() {
        return channels;
    }

    public int getRate() {
        return rate;
    }
}
