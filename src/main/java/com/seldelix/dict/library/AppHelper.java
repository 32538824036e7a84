package com.seldelix.dict.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seldelix.dict.library.util.XorCipher;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

public class AppHelper {
	private static int themeIndex = -1;
	private static String publicKey = null;
	
	/**
	 * Returns style for a given themeId.
	 * 
	 * @param themeId - themeId
	 * @return theme style
	 */
	public static int styleForTheme(int themeId) {
		int style;
		switch(themeId) {
		case 0:
			style = R.style.Theme_Sherlock_Light;
			break;
		default:
		case 1:
			style = R.style.Theme_Sherlock;
			break;
		}
		return style;
	}
	
	/**
	 * Returns current theme style.
	 * If themeIndex<0 (theme was not initialized) reads
	 * 'theme_preference_item' and stores it.
	 * 
	 * @param context - app context
	 * @return current theme style
	 */
	public static int getThemeStyle(Context context) {
		if (themeIndex < 0) {
			SharedPreferences sp = PreferenceManager.
					getDefaultSharedPreferences(context);
			themeIndex = Integer.
					valueOf(sp.getString("theme_preference_item", "1"));
		}
		
		return styleForTheme(themeIndex);
	}
	
	/**
	 * Reports an exception to the analytics tracker.
	 * 
	 * @param context - app context
	 * @param e - exception to report
	 */
	public static void reportError(Context context, Exception e) {
		EasyTracker tracker = EasyTracker.getInstance(context);
		tracker.send(MapBuilder
				.createException(
						new StandardExceptionParser(context, null)
								.getDescription(
										Thread.currentThread().getName(),
										e),
						false)
				.build()
		);
	}
	
	/**
	 * Extracts public key from Strings
	 * 
	 * @param context - activity context 
	 * @return public key
	 */
	public static String getPublicKey(Context context) {
		if (publicKey == null)
			AppHelper.publicKey = XorCipher.decrypt(
					context.getResources().
					getString(R.string.public_key),
					"com.seldelix.dict");
			
		return publicKey;
	}
	
	/**
	 * Sets themeIndex, so that getThemeStyle() does not
	 * read the preference anymore.
	 * 
	 * @param themeIndex new themeIndex;
	 */
	public static void setThemeIndex(int themeIndex) {
		AppHelper.themeIndex = themeIndex;
	}
}
