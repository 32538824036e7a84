/*
 * Hides the activity's indeterminate progress indicator and shows a LicenceErrorDialog under the
 * tag "licence_dialog" through the activity's support fragment manager; as view and fragment work,
 * it has to run on the UI thread.
 */
package com.seldelix.dict.library;

import android.support.v4.app.FragmentManager;

import com.seldelix.dict.library.fragments.LicenceErrorDialog;

class LicenceDialogRunnable implements Runnable {
	
	final SearchActivity activity;
	LicenceDialogRunnable(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.setProgressBarIndeterminateVisibility(false);
		FragmentManager fm = activity.getSupportFragmentManager();
		LicenceErrorDialog dialog = new LicenceErrorDialog();
		dialog.show(fm, "licence_dialog");
	}
}
