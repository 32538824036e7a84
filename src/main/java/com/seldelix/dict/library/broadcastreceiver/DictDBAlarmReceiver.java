/*
 * On an alarm broadcast, starts DictionaryDBDownloaderService if the expansion download is still
 * needed.
 */
package com.seldelix.dict.library.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;

import com.seldelix.dict.library.AppHelper;
import com.seldelix.dict.library.service.DictionaryDBDownloaderService;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

public class DictDBAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context, intent, DictionaryDBDownloaderService.class);
		} catch (NameNotFoundException e) {
			// A NameNotFoundException is sent to analytics rather than rethrown, so the receiver
			// returns normally.
			AppHelper.reportError(context, e);
		}		
	}

}
