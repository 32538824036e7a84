/*
 * Stand-in for the SQLite wrapper that opens the expansion file; it hands on to sqlite-jdbc.
 */
package biz.sneg.sqlite;

public class SQLiteException extends Exception {
    public SQLiteException(Throwable cause) {
        super(cause);
    }
}
