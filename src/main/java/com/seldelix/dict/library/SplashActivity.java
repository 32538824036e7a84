/*
 * Entry screen. It applies the saved theme index and records the first licence-check date, then
 * either continues to SearchActivity or first downloads the main expansion file. While a download
 * runs, the activity shows a progress layout and binds to the downloader service through a stub,
 * which is connected in onStart and disconnected in onStop. It moves on once the service reports
 * completion.
 */
package com.seldelix.dict.library;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Messenger;
import android.preference.PreferenceManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.seldelix.dict.library.service.DictionaryDBDownloaderService;
import com.seldelix.dict.library.util.PreferenceStore;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;

public class SplashActivity extends SherlockFragmentActivity 
								implements IDownloaderClient {
	private IStub downloader;
	private ProgressBar progressBar;
	private TextView timeRemainingView;
	private TextView speedView;

	/**
	 * The single continuation point for both the no-download case and the finished download.
	 */
	private void proceed() {
		openSearch();
	}
	
	private void startDownload() {
		Intent launchIntent = this.getIntent();
		// The downloader's notification reopens this activity with the launch intent's action and
		// categories, and CLEAR_TOP brings back an existing instance instead of stacking another.
		Intent intentToLoadThisActivityFromNotification = new Intent(this, SplashActivity.class);
		intentToLoadThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentToLoadThisActivityFromNotification.setAction(launchIntent.getAction());
		if (launchIntent.getCategories() != null) {
		
			for (String category : launchIntent.getCategories()) {
				intentToLoadThisActivityFromNotification.addCategory(category);
			}
		}
		
		// Build PendingIntent used to open this activity from
		// Notification
		PendingIntent pendingIntent = PendingIntent.getActivity(this,
				0, intentToLoadThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
		// Request to start the download
		try {
			int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(getApplicationContext(), pendingIntent, DictionaryDBDownloaderService.class);
			// The stub is made only when a download is needed. onStart, which follows onCreate,
			// then connects it, and the progress views must exist before the first
			// onDownloadProgress call.
			if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
				// The download was started.
				downloader = DownloaderClientMarshaller.CreateStub(this,
						DictionaryDBDownloaderService.class);
				// set the layout to use
				setContentView(R.layout.splash_downloader_layout);

				progressBar = (ProgressBar) findViewById(R.id.downloadProgressBar);
				speedView = (TextView) findViewById(R.id.speedDownload);
				timeRemainingView = (TextView) findViewById(R.id.timeRemaining);
				return;
			} else {
				// The download wasn't necessary
				proceed();
			}
		} catch (PackageManager.NameNotFoundException e) {
			// The failure is reported through AppHelper.
			AppHelper.reportError(getApplicationContext(), e);
		}
	}
	
	private void openSearch() {
		startActivity(new Intent(this, SearchActivity.class));
		// Finishing removes the splash from the back stack, so Back on the search screen does not
		// return here.
		finish();
	}

	/**
	 * Checks whether the main expansion file has already been downloaded.
	 */
	private boolean isExpansionReady() {
		Resources r = getResources();
		// Looks for the main expansion file, not the patch file, at the configured version. Its
		// size must match apk_file_size exactly, and false keeps a mismatched file instead of
		// deleting it.
		String mainFileName = Helpers.getExpansionAPKFileName(this, true, r.getInteger(R.integer.expansion_version_code));
		long mainFileSize = r.getInteger(R.integer.apk_file_size);

		return Helpers.doesFileExist(
				getApplicationContext(),
				mainFileName, mainFileSize, false);
	}

	// IDownloaderClient implementation
	@Override
	public void onDownloadStateChanged(int newState) {
		// Other states leave the progress screen showing.
		if (newState == IDownloaderClient.STATE_COMPLETED) {
			proceed();
		}
	}

	@Override
	public void onServiceConnected(Messenger m) {
		IDownloaderService remoteService = DownloaderServiceMarshaller.CreateProxy(m);
		// Registers this client's messenger so that progress and state callbacks reach the methods
		// below.
		remoteService.onClientUpdated(downloader.getMessenger());
		remoteService.setDownloadFlags(1);
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		String speed = Helpers.getSpeedString(progress.mCurrentSpeed);
		String downloadSpeed = getString(R.string.kilobytes_per_second, speed);
		String timeLeft = Helpers.getTimeRemaining(progress.mTimeRemaining);
		String timeRemaining = getString(R.string.time_remaining, timeLeft);
		timeRemainingView.setText(timeRemaining);
		speedView.setText(downloadSpeed);
		// Both counts are shifted right by 8, which divides them by 256, so byte totals above the
		// int range still fit. For example, 1,000,000,000 bytes becomes 3,906,250, and the ratio
		// shown is unchanged.
		progressBar.setMax((int) (progress.mOverallTotal >> 8));
		progressBar.setProgress((int) (progress.mOverallProgress >> 8));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash_layout);

		PreferenceManager.setDefaultValues(this,
				R.xml.pref, false);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Theme index 1 is used when the preference is absent.
		String sTheme = prefs.getString(getResources().getString(R.string.theme_preference_item), "1");
		final int theme = Integer.valueOf(sTheme);
		
		AppHelper.setThemeIndex(theme);
		
		// Check if time is set in preferences to make a check
		long dateToCheckLicence = PreferenceStore.getLong(
				getApplicationContext(), "DATE_TO_CHECK_LICENCE", 0L);
		// Written once, on first launch, as now plus wait_licence_in_days days. SearchActivity
		// runs a licence check once this date has passed.
		if (dateToCheckLicence == 0) {
			Calendar cal = Calendar.getInstance();
			final int numberOfDays = getResources().getInteger(R.integer.wait_licence_in_days);
			cal.add(Calendar.DAY_OF_YEAR, numberOfDays);
			
			PreferenceStore.putLong(
					getApplicationContext(),
					"DATE_TO_CHECK_LICENCE", cal.getTimeInMillis()
			);
		}
		
		if (!isExpansionReady()) {
			startDownload();
		} else {
			proceed();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The stub exists only after startDownload has started a download.
		if (downloader != null) {
			downloader.connect(this);
		}
		
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (downloader != null) {
			downloader.disconnect(this);
		}
		
		EasyTracker.getInstance(this).activityStop(this);
	}
}
