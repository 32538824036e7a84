package com.seldelix.dict.library.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import biz.sneg.sqlite.SQLiteCursor;
import biz.sneg.sqlite.SQLiteDatabase;
import biz.sneg.sqlite.SQLiteException;

import com.seldelix.dict.library.AppHelper;
import com.seldelix.dict.library.R;
import com.seldelix.dict.library.objects.CompressedArticle;
import com.seldelix.dict.library.objects.SearchItem;
import com.seldelix.dict.library.util.Decompressor;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class DictionaryDatabase {
	
	private SQLiteDatabase database;
	private Context context;
	
	static {
		System.loadLibrary("android_sqlite");
	}
	
	public DictionaryDatabase(Context context) {
		this.context = context;
		DatabaseManager.initializeInstance(UserActionsDbHelper.getInstance(context));
	}
	
	/**
	 * Returns decompressed content of a pack entry, or null.
	 * 
	 * @param path - entry name
	 * @return content bytes
	 */
	public byte[] getPackEntry(String path) {
		openExpansionDatabase();
		
		byte[] _retTrans = null;
		SQLiteCursor cursor = null;
		try {
			cursor = database.query("SELECT content, "
					+ "content_uncompessed_size "
					+ "FROM pack WHERE entry = ?",
					new String[]{path});
			boolean result = false;
			if (cursor != null) {
				result = cursor.next();
			}
			
			if (result) {
				int _colTransIndex =
						cursor.columnIndex("content");
				
				int _colTransUncompessedSizeIndex =
						cursor.columnIndex("content_uncompessed_size");
				
				ByteBuffer buffer = cursor.byteBufferValue(_colTransIndex);
				byte[] compressedBytes = new byte[buffer.remaining()];
		        buffer.get(compressedBytes);
				
				int decompSize = cursor.intValue(_colTransUncompessedSizeIndex);
				
				try {
					_retTrans = Decompressor.decompressBytes(decompSize,
							compressedBytes);
				} catch (Exception e) {
					AppHelper.reportError(context, e);
				}
			}
			if (cursor != null) {
				cursor.dispose();
			}
		} catch (Exception e) {
			AppHelper.reportError(context, e);
		}
		
		return _retTrans;
	}
	
	/**
	 * Removes selected favorites from DB
	 * 
	 * @param list - collection of String words.
	 */
	public void removeFavorites(Collection list) {
		if (list == null || list.isEmpty())
			return;
		
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		for (Iterator it = list.iterator(); it.hasNext();) {
			db.delete("favorites", "word = ?", new String[]{(String) it.next()});
		}
		DatabaseManager.getInstance().closeDatabase();	
	}
	
	/**
	 * if this word is in favorites
	 */
	public boolean isFavorite(String word) {
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		Cursor c = db.rawQuery(
				"SELECT * FROM favorites WHERE word = ?",
				new String[]{word});
		boolean ret = false;
		if (c != null) {
			ret = c.moveToFirst();
		}
		if (c != null) {
			c.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		
		return ret;
	}
	
	/**
	 * Returns current search history sorted by
	 * most recent search term to most ancient.
	 * 
	 * @return List of SearchItem search history
	 */
	public List getSearchHistory() {
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		List<SearchItem> ret = new LinkedList<SearchItem>();
		
		Cursor c = db.rawQuery("SELECT * FROM statistics ORDER BY rowid desc", null);
		if (c != null) {
			int colWord = c.getColumnIndex("word");
			int colCount = c.getColumnIndex("count_of_searches");
			
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SearchItem item = new SearchItem();
				item.setLabel(c.getString(colWord));
				item.setCount(c.getInt(colCount));
				ret.add(item);
			}
			c.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return ret;
	}
	
	/**
	 * Returns previously searched items sorted
	 * by occurences count.
	 * 
	 * @return List of SearchItem of most searched terms.
	 */
	public List getMostSearched() {
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		List<SearchItem> ret = new LinkedList<SearchItem>();
		Cursor c = db.rawQuery(
			"SELECT * from statistics ORDER BY count_of_searches desc", null);
		if (c != null) {
			int colWord  = c.getColumnIndex("word");
			int colCount = c.getColumnIndex("count_of_searches");
			for(c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				SearchItem item = new SearchItem();
				item.setLabel(c.getString(colWord));
				item.setCount(c.getInt(colCount));
				ret.add(item);
			}
			c.close();
		}
		DatabaseManager.getInstance().closeDatabase();
		return ret;
	}
	
	/**
	 * Removes all items from search statistics
	 */
	public void clearSearchStatistics() {
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		
		db.delete("statistics", null, null);
		
		DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * Returns favorite words, most recently added first.
	 * 
	 * @return List<String> of favorite words.
	 */
	public List getFavorites() {
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		List<String> ret = new LinkedList<String>();
		
		Cursor c = db.rawQuery(
			"SELECT * FROM favorites ORDER BY rowid desc", null);
		if (c != null) {
			int colWord  = c.getColumnIndex("word");
			for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
				ret.add(c.getString(colWord));
			}
			c.close();
		}
		
		DatabaseManager.getInstance().closeDatabase();
		
		return ret;
	}
	
	/**
	 * Removes all items from favorites
	 */
	public void clearFavorites() {
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		db.delete("favorites", null, null);
		DatabaseManager.getInstance().closeDatabase();
	}
	
	public void openExpansionDatabase() {
		// Opened once; this object's later queries reuse the handle.
		if (database != null) {
			return;
		}
		String packageName = context.getPackageName();
		int expansionVersion = context.getResources()
			.getInteger(R.integer.expansion_version_code);
		File root = Environment.getExternalStorageDirectory();
		String realPath = root +
				"/Android/obb/" + packageName + "/main." +
				expansionVersion + "." + packageName + ".obb";
		
		openDatabase(new File(realPath).getAbsolutePath());
	}
	
	private void openDatabase(String path) {
		try {
			database = new SQLiteDatabase(path);
			
			String _locale = context.getApplicationContext()
					.getString(R.string.db_collation);
			if (_locale == null) {
				_locale = "en";
			}
			SQLiteCursor cur = database.query(
				"SELECT icu_load_collation(?, ?)",
				new String[]{_locale, _locale});
			cur.next();
			cur.count();
			cur.dispose();
		} catch (SQLiteException e) {
			AppHelper.reportError(context, e);
		}
	}
	
	/**
	 * Loads value from DB. If exactMatch parameter is set to false
	 * returns first article by alphabet that is greater or equal to given word.
	 * 
	 * @param word - desired key.
	 * @param scale - font size of the article in percent
	 * @param exactMatch - *read function description*
	 * @return CompressedArticle
	 */
	private CompressedArticle lookupArticle(String word, int scale, boolean exactMatch) {
		
		CompressedArticle _ret = null;
		openExpansionDatabase();
		String sql_query = exactMatch
				? "SELECT * FROM dict WHERE word = ? LIMIT 1"
				: "SELECT * FROM dict WHERE word >= lower(?) LIMIT 1";
		
		try {
			SQLiteCursor cursor = database.query(
				sql_query,
				new String[]{word}
			);
			
			boolean result = false;
			if (cursor != null) {
				result = cursor.next();
			}
			
			if (result) {
				int cursorCount = cursor.count();
				if (cursorCount > 0) {
					int _colTransIndex =
						cursor.columnIndex("trans");
					int _colTransUncompessedSizeIndex =
						cursor.columnIndex("trans_uncompessed_size");
					
					ByteBuffer buffer = cursor.byteBufferValue(_colTransIndex);
					byte[] compressedBytes = new byte[buffer.remaining()];
			        buffer.get(compressedBytes);
					
					int decompSize =
						cursor.intValue(_colTransUncompessedSizeIndex);
					cursor.dispose();
					
					CompressedArticle _retTrans =
						new CompressedArticle(word, decompSize, compressedBytes);
					_retTrans.decodeArticle();
					_retTrans.formatForScale(scale);
					_ret = _retTrans;
				}
			} else if (cursor != null) {
				cursor.dispose();
			}
		} catch (Exception e) {
			AppHelper.reportError(context, e);
		}
		return _ret;
	}
	
	// Loads the description of an abbreviation from the abr table.
	private CompressedArticle lookupAbbreviation(String abbreviation, int scale) {
		
		CompressedArticle _ret = null;
		openExpansionDatabase();
		
		String sql_query = "SELECT * FROM abr WHERE abr = ?";
		
		try {
			SQLiteCursor cursor = database.query(
				sql_query,
				new String[]{abbreviation.toLowerCase()}
			);
			
			if (cursor != null && cursor.next()) {
				int _colTransIndex =
					cursor.columnIndex("description");
				ByteBuffer buffer = cursor.byteBufferValue(_colTransIndex);
				byte[] compressedBytes = new byte[buffer.remaining()];
		        buffer.get(compressedBytes);
				cursor.dispose();
				
				CompressedArticle _retTrans =
					new CompressedArticle(abbreviation, 0, compressedBytes);
				_retTrans.decodeArticle();
				_retTrans.formatForScale(scale);
				_ret = _retTrans;
			} else if (cursor != null) {
				cursor.dispose();
			}
		} catch (Exception e) {
			AppHelper.reportError(context, e);
		}
		
		return _ret;
	}
	
	/**
	 * Searches given word in DB. In case of success returns it
	 * in exact form was written in DB. Returns null if word was
	 * not found.
	 * 
	 * @param _word - word to look up
	 * @return String or null in case word was not found
	 */
	public String findWord(String _word) {
		openExpansionDatabase();
		String _word_from_db = null;
		try {			
			SQLiteCursor cursor = database.query("SELECT word FROM dict WHERE word = ? LIMIT 1",
					new String[]{_word});
			boolean result = cursor.next();

			if (!result) {
				cursor.dispose();
				cursor = database.query("SELECT word FROM dict WHERE word = lower(?) LIMIT 1",
						new String[]{_word});
				result = cursor.next();
			}

			if (result) {
				_word_from_db = cursor.stringValue(cursor.columnIndex("word"));
			}
			
			cursor.dispose();
		} catch (Exception e) {
			AppHelper.reportError(context, e);
		}
		
		return _word_from_db;
	}
	
	/**
	 * Searches for text values of word in DB.
	 * 
	 * @param _word - word to look up
	 * @param scale - font size of the article in percent
	 * @param _exact_match - whether only an exact match is accepted
	 * @return article text or null if nothing was found
	 */
	public String getTranslation(String _word, int scale, boolean _exact_match) {
		CompressedArticle _dat = lookupArticle(_word, scale, _exact_match);
		
		String _transToReturn = null;
		if (_dat != null) {
			_transToReturn = _dat.getArticleText();
		}
		return _transToReturn;
	}
	
	/**
	 * Returns list of the first 50 words
	 * 
	 * @return List<String> of words, or null if the query failed
	 */
	public List getWordList() {
		openExpansionDatabase();
		List<String> _retlist =
				new LinkedList<String>();

		try {
			SQLiteCursor cursor = database.query(
					"SELECT word FROM dict LIMIT 50",
					new String[]{});
			
			if (cursor == null) {
				_retlist = null;
			}
			else {				
				while(cursor.next()) {
					_retlist.add(cursor.stringValue(0));				
				}
				cursor.dispose();
			}
		} catch (Exception e) {
			AppHelper.reportError(context, e);
		}
		return _retlist;
	}
	
	/**
	 * Returns up to limit words that are greater or equal
	 * to param in alphabetical order.
	 * 
	 * @param param - String first letters of search word
	 * @param limit - maximal count of returned words
	 * @return List<String> list of returned words
	 */
	public List getSuggestions(String param, int limit) {
		openExpansionDatabase();
		List<String> _retlist =
				new LinkedList<String>();

		try {
			SQLiteCursor cursor = database.query(
					"SELECT word FROM dict WHERE word >= lower(?) ORDER BY word LIMIT ?",
					new String[]{param, String.valueOf(limit)});
			
			if (cursor == null) {
				_retlist = null;
			}
			else {
				while(cursor.next()) {
					_retlist.add(cursor.stringValue(0));
				}
				cursor.dispose();
			}
		} catch (Exception e) {
			AppHelper.reportError(context, e);
		}
		return _retlist;
	}
	
	/**
	 * Add a word to user search statistic database. If it's already
	 * there its count is incremented, otherwise a row is added.
	 * 
	 * @param word - word to be saved
	 * @param link - link saved with the word
	 */
	public void addSearchStatistic(String word, String link) {
		if (word == null || link == null)
			return;
		
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();
		int count = 0;
		
		Cursor c = db.rawQuery(
				"SELECT count_of_searches FROM statistics where word = ?",
				new String[]{word});
		if (c!= null && c.moveToFirst()) count =
				c.getInt(c.getColumnIndex("count_of_searches"));
		
		ContentValues values = new ContentValues();
		values.put("word", word);
		values.put("link", link);
		values.put("count_of_searches", count + 1);
		if (count > 0) db.delete("statistics", "word = ?", new String[]{word});
		db.insert("statistics", null, values);
		
		if (c != null) c.close();
		DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * Removes selected search statistics from DB
	 * 
	 * @param list - collection of String words
	 */
	public void removeSearchStatistics(Collection list) {
		if (list == null || list.isEmpty())
			return;
		
		android.database.sqlite.SQLiteDatabase db = DatabaseManager.getInstance().openDatabase();		
		for (Iterator it = list.iterator(); it.hasNext();) {
			db.delete("statistics", "word = ?", new String[]{(String) it.next()});
		}
		DatabaseManager.getInstance().closeDatabase();
	}
	
	/**
	 * Returns a random word from database, or null.
	 * 
	 * @return random word
	 */
	public String getRandomWord() {
		openExpansionDatabase();
		SQLiteCursor cursor = null;
		
		String _random_word = null;
		
		try {
			cursor = database.query("SELECT max(rowid) FROM dict",
					new String[]{});

			long _max_rowid = 0;
			if (cursor != null) {
				cursor.next();
				_max_rowid = Long.valueOf(cursor.stringValue(0));
				cursor.dispose();
				
				if (_max_rowid > 0) {
					// random rowid in [1, max(rowid)]
					long _enth_word = Math.abs(new Random().nextLong() % _max_rowid) + 1;
					
					cursor = database.query("SELECT word FROM dict " +
							"WHERE rowid = ?",
							new String[]{String.valueOf(_enth_word)});
					
					if (cursor != null) {
						cursor.next();
						_random_word = cursor.stringValue(0);
						cursor.dispose();
					}
				}
			}
		} catch (Exception e) {
			AppHelper.reportError(context, e);
		}
		
		return _random_word;
	}
	
	public String getAbbreviation(String abbreviation, int scale) {
		CompressedArticle _dat = lookupAbbreviation(abbreviation, scale);
		
		String _transToReturn = null;
		if (_dat != null) {
			_transToReturn = _dat.getArticleText();
		}
		return _transToReturn;
	}
}
