/*
 * Preference screen loaded from R.xml.pref. It colours the titles of the theme and widget items
 * and attaches feedback and more-apps handlers. While the screen is resumed it listens for
 * preference changes. Choosing theme 0 or 1 stores the index in AppHelper and reopens
 * SearchActivity so the new theme takes effect.
 */
package com.seldelix.dict.library;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;

import com.google.analytics.tracking.android.EasyTracker;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	private ListPreference themePreference;
	private ListPreference widgetPreference;
	private boolean themeChanged = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setTheme(AppHelper.getThemeStyle(getApplicationContext()));
		super.onCreate(savedInstanceState);
		// Passing false writes defaults only where none were ever set, so the user's choices are
		// kept.
		PreferenceManager.setDefaultValues(getBaseContext(), R.xml.pref, false);
		addPreferencesFromResource(R.xml.pref);
		
		findPreference("send_feedback").setOnPreferenceClickListener(new SendFeedbackListener(this));
		findPreference("more_apps").setOnPreferenceClickListener(new MoreAppsListener(this));
		
		themePreference = (ListPreference) getPreferenceScreen().findPreference(
				getResources().getString(R.string.theme_preference_item));
		themePreference.setTitle(Html.fromHtml("<font color='#ff0099cc'>" + 
				getString(R.string.choose_theme) + "</font>"));
		
		widgetPreference = (ListPreference) getPreferenceScreen().findPreference(
				getResources().getString(R.string.widget_preference_key));
		widgetPreference.setTitle(Html.fromHtml("<font color='#ff0099cc'>" + 
				getString(R.string.change_widget_settings) + "</font>"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume, since onPause unregisters it.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		// Reached from onSharedPreferenceChanged as well as from the normal lifecycle. The flag is
		// cleared first so that the restart happens once.
		if (themeChanged) {
			themeChanged = false;
			finish();
			startActivity(new Intent(getApplicationContext(), SearchActivity.class));
		}
	}

	@Override
	public void onSharedPreferenceChanged(
			SharedPreferences sharedPreferences, String key) {
		if (key.compareToIgnoreCase(getResources().getString(R.string.theme_preference_item)) == 0) {
			// The list stores its value as a string, and values other than 0 and 1 change nothing.
			final int themeId = Integer.valueOf(themePreference.getValue());
			switch (themeId) {
			case 0:
				AppHelper.setThemeIndex(0);
				themeChanged = true;
				// onResume is called directly to run the restart at once instead of waiting for
				// the next resume.
				onResume();
				break;
			case 1:
				AppHelper.setThemeIndex(1);
				themeChanged = true;
				onResume();
				break;
			}
		}
	}

	@Override
	protected void onStart() {
	    super.onStart();

		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
	    super.onStop();

		EasyTracker.getInstance(this).activityStop(this);
	}	
}
