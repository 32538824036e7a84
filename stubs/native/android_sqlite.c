/*
 * Stand-in for the native SQLite library android_sqlite that DictionaryDatabase and FavoritesDao
 * load. The Java stand-in biz.sneg.sqlite does the SQLite work, so this library only has to be
 * there to be loaded.
 */
int android_sqlite_loaded(void) { return 1; }
