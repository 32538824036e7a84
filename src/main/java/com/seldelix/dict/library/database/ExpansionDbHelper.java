/*
 * Gives a SQLiteOpenHelper singleton whose database name is the main expansion file's path.
 * getInstance first stores the expansion version from resources, and the constructor then uses
 * that version to build the file name and as the schema version. getExpansionFiles looks for the
 * main and patch files under the external storage obb directory.
 */
package com.seldelix.dict.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.seldelix.dict.library.R;

import java.io.File;
import java.util.Vector;

public class ExpansionDbHelper extends SQLiteOpenHelper {

	private static ExpansionDbHelper instance = null;

	/**
	 * Static because the constructor's super call reads it, and getInstance has to set it before
	 * construction.
	 */
	private static int expansionVersion;

	private ExpansionDbHelper(Context context) {
		super(context,
			getMainExpansionFile(context),
			null,
			expansionVersion);
	}

	public static ExpansionDbHelper getInstance(Context context) {
		// Refreshed on every call, but an instance that already exists is returned unchanged.
		expansionVersion = getExpansionVersion(context);

		// The application context is kept, so no activity is held by the singleton.
		if (instance == null) {
			instance = new ExpansionDbHelper(context.getApplicationContext());
		}

		return instance;
	}

	public static String[] getExpansionFiles(Context context,
			int mainVersion, int patchVersion) {
		String packageName = context.getPackageName();
		Vector<String> ret = new Vector<String>();
		// If external storage is not mounted, an empty array is returned.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File root = Environment.getExternalStorageDirectory();
			File expPath = new File(root.toString() + "/Android/obb/" + packageName);
			String strMainPath;
			String strPatchPath;
			if (expPath.exists()) {
				// With package p and mainVersion 3, the path is <root>/Android/obb/p/main.3.p.obb;
				// a version of 0 or less skips the file.
				if (mainVersion > 0) {
					strMainPath = expPath + File.separator + "main." + mainVersion + "." + packageName + ".obb";
					File main = new File(strMainPath);
					if (main.isFile()) {
						ret.add(strMainPath);
					}
				}
				// The patch path is only added after the main one, so a main file that exists is
				// always at index 0.
				if (patchVersion > 0) {
					strPatchPath = expPath + File.separator + "patch." + patchVersion + "." + packageName + ".obb";
					File patch = new File(strPatchPath);
					if (patch.isFile()) {
						ret.add(strPatchPath);
					}
				}
			}
		}

		// Only files that exist are included, so the array can be empty.
		String[] retArray = new String[ret.size()];
		ret.toArray(retArray);
		return retArray;
	}
	
	public static int getExpansionVersion(Context context) {
		return context.getResources().getInteger(R.integer.expansion_version_code);
	}
	
	// With no main expansion file (storage unmounted or nothing downloaded) there is no name, and
	// the helper stands for an in-memory database.
	private static String getMainExpansionFile(Context context) {
		String[] files = getExpansionFiles(context, expansionVersion, 0);
		return files.length > 0 ? files[0] : null;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The journal is kept in memory, and the cursor is closed at once since it is run only for
		// this side effect.
		db.rawQuery("pragma journal_mode=memory;", null).close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
