package com.seldelix.dict.library.webview;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioHelper {

    /**
     * Only a count of 2 selects stereo. Any other channel count plays with the default output
     * mask. The given track is released, and the new one is returned for the caller to keep.
     */
    public static AudioTrack playAudio(byte[] array, AudioTrack audioTrack, int arraySize, int channels, int rate) {
        int outChannels;

        switch (channels) {
            case 2:
                outChannels = AudioFormat.CHANNEL_OUT_STEREO;
                break;
            default:
                outChannels = AudioFormat.CHANNEL_OUT_DEFAULT;
        }

        int inBufSize = AudioTrack.getMinBufferSize(rate, outChannels, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code for unsupported parameters. In that case
        // 1024 bytes is used.
        if (inBufSize < 0) inBufSize = 1024;
        // Adds 2048 bytes of headroom. For example, a 3528-byte minimum becomes 5576.
        int bufferSize = inBufSize + 2048;

        if (audioTrack != null)
            audioTrack.release();

        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, rate, outChannels, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        // Plays only if construction succeeded. Otherwise the data is dropped without any error.
        if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            audioTrack.play();
            audioTrack.write(array, 0, arraySize);
        }
        return audioTrack;
    }

    public static void stopAudio(AudioTrack audioTrack) {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
        }
    }
}
