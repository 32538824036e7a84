/*
 * Turns a click on a settings preference into an ACTION_VIEW intent for the link_to_feedback
 * string, started from the settings activity.
 */
package com.seldelix.dict.library;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the feedback link from the settings screen.
 */
class SendFeedbackListener implements Preference.OnPreferenceClickListener {
	final SettingsActivity activity;

	SendFeedbackListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Uri uri = Uri.parse(activity.getString(R.string.link_to_feedback));
		activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		// True reports the click as handled to the preference.
		return true;
	}
}
