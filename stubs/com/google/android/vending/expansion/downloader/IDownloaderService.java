/*
 * Stand-in for Google Play's expansion-file downloader library: what a client may ask of the
 * download service.
 */
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderService {
    void onClientUpdated(Messenger clientMessenger);

    void setDownloadFlags(int flags);
}
