/*
 * Stand-in for the SQLite wrapper's cursor, over a sqlite-jdbc result set. Columns count from 0.
 */
package biz.sneg.sqlite;

import java.nio.ByteBuffer;
import java.sql.ResultSet;
import java.sql.SQLException;

public class SQLiteCursor {
    private final ResultSet rows;
    private boolean onRow;

    SQLiteCursor(ResultSet rows) {
        this.rows = rows;
    }

    /** Moves to the next row; false when there is none. */
    public boolean next() throws SQLiteException {
        try {
            onRow = rows.next();
            return onRow;
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    /** The number of values in the current row, 0 when there is no row. */
    public int count() throws SQLiteException {
        try {
            return onRow ? rows.getMetaData().getColumnCount() : 0;
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    public int columnIndex(String name) throws SQLiteException {
        try {
            return rows.findColumn(name) - 1;
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    public ByteBuffer byteBufferValue(int column) throws SQLiteException {
        try {
            return ByteBuffer.wrap(rows.getBytes(column + 1));
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    public int intValue(int column) throws SQLiteException {
        try {
            return rows.getInt(column + 1);
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    public String stringValue(int column) throws SQLiteException {
        try {
            return rows.getString(column + 1);
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    public void dispose() throws SQLiteException {
        try {
            rows.getStatement().close();
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }
}
