/*
 * Receives licence check results for a SearchActivity. A positive result marks the app licenced. A
 * negative result, apart from reason code 291, stores IS_APP_LICENCED as false and asks the
 * activity to schedule another check. An application error also marks the app licenced.
 */
package com.seldelix.dict.library;

import com.seldelix.dict.library.util.PreferenceStore;
import com.google.android.vending.licensing.LicenseCheckerCallback;

class LicenseCallback implements LicenseCheckerCallback {
	
	final SearchActivity activity;
	
	LicenseCallback(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void allow(int reason) {
		// A finishing activity gets no state change, so results that arrive late are ignored.
		if (activity.isFinishing()) {
			return;
		}
		activity.markLicenced();
	}
	
	@Override
	public void dontAllow(int reason) {
		if (activity.isFinishing()) {
			return;
		}
		
		// reason 291 is treated as licenced
		if (reason == 291) {
			activity.markLicenced();
			return;
		}
		
		// The false flag is written before the next check is scheduled.
		PreferenceStore.putBoolean(activity.getApplicationContext(), "IS_APP_LICENCED", false);
		
		activity.scheduleLicenceCheck();
	}
	
	@Override
	public synchronized void applicationError(int errorCode) {
		// something wrong happened...
		activity.markLicenced();
	}
}
