/*
 * Stand-in for the SQLite wrapper that opens the expansion file, handing on to sqlite-jdbc. The
 * file is opened read-only; its SQL function icu_load_collation(locale, name) registers a
 * collation of that name that orders text as the locale does.
 */
package biz.sneg.sqlite;

import org.sqlite.Collation;
import org.sqlite.Function;
import org.sqlite.SQLiteConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.Collator;
import java.util.Locale;

public class SQLiteDatabase {
    private final Connection connection;

    public SQLiteDatabase(String path) throws SQLiteException {
        try {
            SQLiteConfig config = new SQLiteConfig();
            config.setReadOnly(true);
            connection = config.createConnection("jdbc:sqlite:" + path);
            Function.create(connection, "icu_load_collation", new Function() {
                @Override
                protected void xFunc() throws SQLException {
                    final Collator collator = Collator.getInstance(Locale.forLanguageTag(value_text(0)));
                    Collation.create(connection, value_text(1), new Collation() {
                        @Override
                        protected int xCompare(String left, String right) {
                            return collator.compare(left, right);
                        }
                    });
                    result(0);
                }
            });
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }

    /** Runs a query whose ? are bound to the given texts in order. */
    public SQLiteCursor query(String sql, String[] args) throws SQLiteException {
        try {
            PreparedStatement statement = connection.prepareStatement(sql);
            for (int i = 0; i < args.length; i++) {
                statement.setString(i + 1, args[i]);
            }
            return new SQLiteCursor(statement.executeQuery());
        } catch (SQLException e) {
            throw new SQLiteException(e);
        }
    }
}
