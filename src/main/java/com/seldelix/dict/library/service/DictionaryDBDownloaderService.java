/*
 * Configures the expansion-file downloader service by supplying the licensing public key from
 * AppHelper, the static key array as its salt and the class name of the alarm receiver.
 */
package com.seldelix.dict.library.service;

import com.seldelix.dict.library.AppHelper;
import com.seldelix.dict.library.broadcastreceiver.DictDBAlarmReceiver;
import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class DictionaryDBDownloaderService extends DownloaderService {
    // Salt returned to the downloader service
    public final static byte[] key = {0, 0, 0, 0, 0, 0,
            0, 0, 0, 0,
            0, 0, 0, 0, 0,
            0, 0, 0, 0, 0};

    @Override
    public String getPublicKey() {
        return AppHelper.getPublicKey(getApplicationContext());
    }

    @Override
    public byte[] getSALT() {
        return key;
    }

    @Override
    public String getAlarmReceiverClassName() {
        return DictDBAlarmReceiver.class.getName();
    }
}
