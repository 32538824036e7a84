/*
 * Main screen with three action-bar tabs (search, history and favorites), backed by a ViewPager
 * whose adapter and listeners receive this activity. onCreate sets the theme, builds the licence
 * checker and the tabs, and then may start a licence check. onPrepareOptionsMenu swaps the menu to
 * match the selected tab. onStart restarts the activity when the stored theme no longer matches
 * the one it was created with.
 */
package com.seldelix.dict.library;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.seldelix.dict.library.fragments.FavoritesFragment;
import com.seldelix.dict.library.fragments.HistoryFragment;
import com.seldelix.dict.library.fragments.SearchFragment;
import com.seldelix.dict.library.service.DictionaryDBDownloaderService;
import com.seldelix.dict.library.util.ConnectivityChecker;
import com.seldelix.dict.library.util.PreferenceStore;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.Calendar;
import java.util.Date;

public class SearchActivity extends SherlockFragmentActivity {
	ViewPager pager;
	ActionBar actionBar;
	/**
	 * Static so that the theme applied in onCreate can be compared in onStart with the current
	 * preference.
	 */
	private static int themeId;
	private LicenseCheckerCallback licencePolicy;
	private LicenseChecker licenceChecker;
	private Handler handler;
	
	/**
	 * Same order as the tabs added in onCreate.
	 */
	Fragment[] fragments = new Fragment[] {new SearchFragment(), new HistoryFragment(), new FavoritesFragment()};
	private String searchTabTitle;
	private String historyTabTitle;
	private String favoritesTabTitle;
	String[] tabTitles;
	
	/**
	 * A check starts in two cases: the stored check date has passed, or the IS_APP_LICENCED flag
	 * is false while a network is available. A stored date of 0 means no date-based check runs,
	 * and a missing flag counts as licensed.
	 */
	private void checkLicence() {
		final Context context = getApplicationContext();
		long dateToCheckLicence = PreferenceStore.getLong(context, "DATE_TO_CHECK_LICENCE", 0L);
		boolean licenced = PreferenceStore.getBoolean(context, "IS_APP_LICENCED", true);
		
		if ((dateToCheckLicence > 0) && 
			(new Date(dateToCheckLicence).before(Calendar.getInstance().getTime()))) {
			runLicenceCheck();
		}
		
		if (licenced == false && ConnectivityChecker.isConnected(context)) {
			runLicenceCheck();
		}
	}
	
	/**
	 * Package-private so other classes in this package can record a successful check.
	 */
	final void markLicenced() {
		PreferenceStore.putBoolean(getApplicationContext(), "IS_APP_LICENCED", true);
	}
	
	final void scheduleLicenceCheck() {
		// The handler was created on the main thread in onCreate, so the posted runnable runs
		// there.
		handler.post(new LicenceDialogRunnable(this));
	}
	
	private void runLicenceCheck() {
		// The spinner shows while the check runs, and checkAccess reports its answer to
		// licencePolicy asynchronously.
		setProgressBarIndeterminateVisibility(true);
		licenceChecker.checkAccess(licencePolicy);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		themeId = AppHelper.getThemeStyle(getApplicationContext());
		setTheme(themeId);
		super.onCreate(savedInstanceState);

		licencePolicy = new LicenseCallback(this);
		
		// The device id and package name go into the policy's encryption of stored responses,
		// which ties cached answers to this device.
		final String deviceId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
	           Settings.Secure.ANDROID_ID);
		
		licenceChecker = new LicenseChecker(this, 
			    new ServerManagedPolicy(this, new AESObfuscator(
			    	DictionaryDBDownloaderService.key, 
			    	getPackageName(),
			    	deviceId)),
			    	AppHelper.getPublicKey(getApplicationContext()) // public licensing key
		);
		handler = new Handler();
		
		setContentView(R.layout.fragment_layout);
		
		searchTabTitle = getString(R.string.search_tab_txt);
		historyTabTitle = getString(R.string.history_tab_text);
		favoritesTabTitle = getString(R.string.favorites_tab_text);
		
		ActionBar.Tab tab;
		
		actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		pager = (ViewPager) findViewById(R.id.pager);
		SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(this, getSupportFragmentManager());
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new TabPageChangeListener(this));
		
		TabSelectionListener tabListener = new TabSelectionListener(this);
		
		tab = actionBar.newTab().setText(searchTabTitle).setTag(TabType.SEARCH_TAB).setTabListener(tabListener);
		actionBar.addTab(tab);
		tab = actionBar.newTab().setText(historyTabTitle).setTag(TabType.HISTORY_TAB).setTabListener(tabListener);
		actionBar.addTab(tab);
		tab = actionBar.newTab().setText(favoritesTabTitle).setTag(TabType.FAVORITES_TAB).setTabListener(tabListener);
		actionBar.addTab(tab);
		
		// Runs last so that the handler and checker it may use already exist.
		checkLicence();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (licenceChecker != null) {
			licenceChecker.onDestroy();
		}
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater menuInflater = getSupportMenuInflater(); 
		
		// The menu is cleared and inflated again each time it is prepared, so it follows the tab
		// selected at that moment.
		TabType tabType = (TabType) actionBar.getSelectedTab().getTag();
		
		switch (tabType) {
		case SEARCH_TAB:
			menu.clear();
			menuInflater.inflate(R.menu.search_menu_bar, menu);
			break;

		case HISTORY_TAB:
			menu.clear();
			menuInflater.inflate(R.menu.history_menu_bar, menu);
			break;

		case FAVORITES_TAB:
			menu.clear();
			menuInflater.inflate(R.menu.favorites_menu_bar, menu);
			break;
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// If theme was changed then restart
		final int newThemeId = AppHelper.getThemeStyle(getApplicationContext());
		// A theme cannot change once the activity's views exist, so a fresh instance is started to
		// apply a theme chosen in settings.
		if (themeId != newThemeId) {
			finish();
			startActivity(new Intent(this, getClass()));
		} else {
			if (fragments == null) {
				fragments =  new Fragment[] {new SearchFragment(), new HistoryFragment(), new FavoritesFragment()};
			}
			
			// The titles come from onCreate, which always runs before onStart.
			if (tabTitles == null) {
				tabTitles = new String[] {searchTabTitle, historyTabTitle, favoritesTabTitle};
			}
			
			EasyTracker.getInstance(this).activityStart(this);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		EasyTracker.getInstance(this).activityStop(this);
	}	
}
