/*
 * Shares one writable database from a single SQLiteOpenHelper across callers through a
 * process-wide singleton. initializeInstance must run before getInstance. Every openDatabase must
 * be balanced by a closeDatabase, because the handle opens on the first open and closes when the
 * count drops back to zero.
 */
package com.seldelix.dict.library.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager {
	
	/**
	 * Counts callers currently holding the database; this decides when it really opens and closes.
	 */
	private AtomicInteger openCount = new AtomicInteger();
	private static DatabaseManager instance;
	private static SQLiteOpenHelper helper;
	private SQLiteDatabase database;

	public static synchronized DatabaseManager getInstance() {
		if (instance == null) {
			throw new IllegalStateException(DatabaseManager.class.getSimpleName() +
					" is not initialized, call initializeInstance(..) method first.");
		}
		return instance;
	}

	public static synchronized void initializeInstance(SQLiteOpenHelper _helper) {
		// Later calls are ignored, so the first helper passed stays in use for good.
		if (instance == null) {
			instance = new DatabaseManager();
			helper = _helper;
		}
	}
	
	public synchronized SQLiteDatabase openDatabase() {
		// Only the transition from 0 to 1 opens the database; with three callers, the second and
		// third get the same handle.
		if(openCount.incrementAndGet() == 1) {
			// Opening new database
			database = helper.getWritableDatabase();
		}
		return database;
	}

	public synchronized void closeDatabase() {
		// The database closes only when the last holder releases it, for example after the third
		// of three closes.
		if(openCount.decrementAndGet() == 0) {
			// Closing database
			database.close();
		}
	}

}
