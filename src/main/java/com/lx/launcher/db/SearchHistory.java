/*
 * Keeps a most-recent-first list of search titles in a search table of the shared launcher
 * database, creating the table when needed. Saving a title removes any earlier copy first, so each
 * title is stored once and moves to the newest position.
 */
package com.lx.launcher.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

public class SearchHistory {
    /**
     * The if-not-exists clause makes repeated calls do nothing once the table exists, and any SQL
     * error here is ignored.
     */
    private static void createSearchTable(SQLiteDatabase db) {
        try {
            db.execSQL("create table if not exists search (_id INTEGER PRIMARY KEY, title NVARCHAR(256))");
        } catch (SQLException e) {
        }
    }

    public static void saveSearch(String title) {
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        createSearchTable(db);
        try {
            // Delete and then insert, so a re-saved title gets a new, larger _id; for example
            // saving a, b, then a again reads back as a, b.
            db.execSQL("delete from search where title=?", new Object[]{title});
            db.execSQL("insert into search(title) values(?)", new Object[]{title});
        } catch (SQLException e) {
        }
    }

    public static void clearSearch() {
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        try {
            db.execSQL("delete from search");
        } catch (SQLException e) {
        }
    }

    public static ArrayList<String> getSearchHistory() {
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        ArrayList<String> titles = new ArrayList<String>();
        createSearchTable(db);
        Cursor cursor = null;
        try {
            // Sorted by descending _id so the newest comes first; empty or null titles are left
            // out of the result.
            cursor = db.query(false, "search", new String[]{"title"}, null,
                    null, null, null, "_id desc", null);
            while (cursor.moveToNext()) {
                String s = cursor.getString(0);
                if (!TextUtils.isEmpty(s))
                    titles.add(s);
            }
        } finally {
            // Closed in finally so the cursor is released even when reading throws.
            if (cursor != null)
                cursor.close();
        }

        return titles;
    }

}
