/*
 * Stores and reads favorite words in the user actions database through UserActionsDbHelper. It
 * also holds the ExpansionDbHelper singleton so that close can release both helpers.
 */
package com.seldelix.dict.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Collection;
import java.util.Iterator;

@Deprecated
public class FavoritesDao {
	
	private UserActionsDbHelper userHelper;
	private ExpansionDbHelper dictHelper;
	private SQLiteDatabase database;
	private Context context;
	
	static {
		// Loads the native sqlite library when the class is first used.
		System.loadLibrary("android_sqlite");
	}
	
	public FavoritesDao(Context context) {
		this.context = context;
		
		dictHelper = ExpansionDbHelper.getInstance(context);
		userHelper = UserActionsDbHelper.getInstance(context);
	}
	
	/**
	 * Each call fetches the writable database again, since close may have closed it.
	 */
	private void openDatabase() {
		database = userHelper.getWritableDatabase();
	}
	
	// use if nessesary to close connection with dictdb
	// or to close all connections
	public void close() {
		// Closes the shared singleton helpers, which affects every other user of them.
		if (dictHelper != null) {
			dictHelper.close();
		}
		if (userHelper != null) {
			userHelper.close();
		}
	}
	
	public void addFavorite(String word, String link) {
		if (link == null || word == null) {
			return;
		}
		openDatabase();
		
		ContentValues values = new ContentValues();
		values.put("word", word);
		values.put("link", link);
		
		database.insert("favorites", null, values);
		
		// Both helpers are closed after each insert.
		close();
	}
	
	
	public void removeFavorites(Collection list) {
		if (list == null || list.isEmpty())
			return;
		
		openDatabase();
		for (Iterator it = list.iterator(); it.hasNext();) {
			// Each element is cast to String, so any other type throws ClassCastException.
			database.delete("favorites", "word = ?", new String[]{(String) it.next()});
		}
		close();
	}
	
	/**
	 * if this word is in favorites
	 */
	public boolean isFavorite(String word) {
		// moveToFirst is true when at least one row matches.
		openDatabase();
		Cursor c = database.rawQuery(
				"SELECT * FROM favorites WHERE word = ?",
				new String[]{word});
		boolean ret = false;
		if (c != null) {
			ret = c.moveToFirst();
		}
		if (c != null) {
			c.close();
		}
		
		return ret;
	}

}
