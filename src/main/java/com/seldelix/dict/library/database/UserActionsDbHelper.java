/*
 * Singleton SQLiteOpenHelper for the "userActionsInfo" database, version 1. Its creation callback
 * builds two tables keyed by word: search statistics and favorites.
 */
package com.seldelix.dict.library.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserActionsDbHelper extends SQLiteOpenHelper {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static UserActionsDbHelper instance = null;

    private UserActionsDbHelper(Context context) {
        super(context, "userActionsInfo", null, 1);
    }

    public static UserActionsDbHelper getInstance(Context ctx) {
        if (instance == null) {
            // only keep the application context
            instance = new UserActionsDbHelper(ctx.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Word is the unique key, so each word has one row holding its link and its search count.
        db.execSQL("CREATE TABLE \"statistics\" (\"word\" TEXT PRIMARY KEY  NOT NULL  UNIQUE , \"link\" TEXT, \"count_of_searches\" INTEGER);");
        db.execSQL("CREATE TABLE \"favorites\" (\"word\" TEXT PRIMARY KEY  NOT NULL  UNIQUE , \"link\" TEXT);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
