/*
 * Persists launcher cells in one SQLite table named cell, where rows inside a folder have a
 * container column holding the folder row's id and other rows default to -1. The static methods
 * create or extend the schema. The instance methods fetch the shared database from DatabaseHelper
 * on each call and convert cells through toContentValues. Inserting or replacing a FolderCell
 * writes the folder row first, then its AppCell children pointing at the new id.
 */
package com.lx.launcher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.app.common.util.Logger;
import com.lx.launcher.model.AppCell;
import com.lx.launcher.model.FolderCell;
import com.lx.launcher.model.ItemCell;

import java.util.ArrayList;
import java.util.List;

public class CellDao {
    
    /**
     * Runs only when the table is absent, so existing rows survive; container defaults to -1,
     * which queryIntents treats as outside any folder.
     */
    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table if not exists cell (" +
                "_id INTEGER PRIMARY KEY," +
                "title TEXT," +
                "appName TEXT," +
                "intent TEXT," +
                "cellX INTEGER," +
                "cellY INTEGER," +
                "spanX INTEGER," +
                "spanY INTEGER," +
                "cellType INTEGER," +
                "container INTEGER default -1," +
                "widgetId INTEGER NOT NULL DEFAULT -1," +
                "gravity INTEGER," +
                "textColor INTEGER," +
                "backColor INTEGER," +
                "alpha INTEGER," +
                "iconType INTEGER,"+
                "icon BLOB," +
                "icon2 BLOB," +
                "iconRes TEXT)");
    }

    /**
     * SQLite rejects a duplicate column, so this may run only on tables that lack icon2.
     */
    public static void addIcon2Column(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE cell ADD COLUMN icon2 BLOB");
    }

    CellDao(Context context) {

    }

    /**
     * Returns the new row id, or -1 on failure; only a positive id is copied into item.id and used
     * as the children's container, so a failed folder insert writes no children.
     */
    public long insert(ItemCell item) {
        ContentValues values = new ContentValues();
        item.toContentValues(values);
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        long id = database.insert("cell", null, values);
        if (id > 0) {
            item.id = id;
            if (item instanceof FolderCell) {
                insertFolderEntries(database, (FolderCell) item, values, id);
            }
        }
        return id;
    }

    /**
     *
     * @return true if the folder id is valid and the folder had entries to insert
     */
    private boolean insertFolderEntries(SQLiteDatabase db, FolderCell item, ContentValues values, long folderId) {
        // Children are pointed at folderId before conversion; the caller's values object is
        // cleared and reused, and a failed child insert leaves that child with id -1.
        if (folderId > 0 && !item.items.isEmpty()) {
            for (AppCell appCell : item.items) {
                appCell.container = folderId;
                values.clear();
                appCell.toContentValues(values);
                appCell.id = db.insert("cell", null, values);
            }
            return true;
        }
        return false;
    }

    public int update(ItemCell item) {
        ContentValues values = new ContentValues();
        item.toContentValues(values);
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        // Returns the affected row count, 0 when no row has item.id.
        return database.update("cell", values, "_id=?", new String[]{String.valueOf(item.id)});
    }

    /**
     * Returns the list size, not summed row counts, so a cell whose id matches no row still
     * counts.
     */
    public int updateAll(List<ItemCell> cells) {
        if (cells.isEmpty()) {
            return 0;
        }
        write:
        {
            int count = cells.size();
            SQLiteDatabase database = DatabaseHelper.getDatabase();
            try {
                ContentValues values = new ContentValues();
                database.beginTransaction();
                for (int i = 0; i < count; i++) {
                    values.clear();
                    ItemCell item = cells.get(i);
                    item.toContentValues(values);
                    int ret = database.update("cell", values, "_id=?", new String[]{String.valueOf(item.id)});
                    // Leaving the labelled block skips setTransactionSuccessful, so endTransaction
                    // rolls back every update and the method returns 0.
                    if (ret < 0) {
                        break write;
                    } //else result is rows update
                }
                database.setTransactionSuccessful();
                return count;
            } finally {
                database.endTransaction();
            }
        }
        return 0;
    }

    /**
     * delete cells that are in this folder
     *
     * @param folderId folder
     * @return rows delete
     */
    public int deleteByContainer(long folderId) {
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        // The folder's own row is matched by _id, not container, so it stays until deleteById.
        return database.delete("cell", "container=?", new String[]{String.valueOf(folderId)});
    }

    public boolean deleteById(long id) {
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        return database.delete("cell", "_id=?", new String[]{String.valueOf(id)}) > 0;
    }

    public Cursor queryAll() {
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        if (database != null) {
            try {
                // Renames _id to cellid for readers; returns null when the database is missing or
                // the query throws, and the caller must close the cursor.
                cursor = database.rawQuery("select _id as cellid ,title,appName,intent,cellX,cellY,spanX,spanY,cellType," +
                        "container,widgetId,gravity,textColor,backColor,alpha,iconType,icon,icon2,iconRes from cell" +
                        " order by cellY ASC", null);
            } catch (Exception e) {
            }
        }
        return cursor;
    }

    public ArrayList<String> queryIntents(long containerId) {
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        ArrayList<String> result = new ArrayList<String>();
        Cursor cursor = null;
        String intent;
        try {
            // Distinct non-empty intents of every cell inside any folder.
            cursor = database.query(true,
                    "cell",
                    new String[]{"intent"},
                    "container!=?",
                    new String[]{String.valueOf(-1)},//all folder cell
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                intent = cursor.getString(0);
                if (!TextUtils.isEmpty(intent)) {
                    result.add(intent);
                }
            }
            cursor.close();
            cursor = null;
            // A positive containerId removes that folder's intents: folder 5 holds A and B, folder
            // 7 holds C, so queryIntents(5) gives [C] and queryIntents(0) gives A, B and C.
            if (containerId <= 0) {
                return result;
            } else {  //查出来container对应的intent
                cursor = database.query(true,
                        "cell",
                        new String[]{"intent"},
                        "container=?",
                        new String[]{String.valueOf(containerId)},
                        null,
                        null,
                        null,
                        null);
                while (cursor.moveToNext()) {
                    intent = cursor.getString(0);
                    Logger.warn("query contain string "+intent);
                    if (!TextUtils.isEmpty(intent)) {
                        result.remove(cursor.getString(0));
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * replace all cells in the cell table
     *
     * @param cells cells
     * @return true once the cells are stored, also into an empty table
     */
    public boolean replaceAll(ArrayList<ItemCell> cells) {
        SQLiteDatabase database = DatabaseHelper.getDatabase();
        long id = 0;
        try {
            // Delete and inserts share one transaction, so a thrown statement restores the old
            // rows and the exception propagates.
            database.beginTransaction();
            database.delete("cell", null, null); //delete完成了
            ContentValues values = new ContentValues();
            //开始插入信息
            for (ItemCell item : cells) {
                values.clear();
                item.toContentValues(values);
                // Unlike insert, item.id is not updated; a -1 result fails the positive-id check,
                // so that folder's children are skipped.
                id = database.insert("cell", null, values);
                if (item instanceof FolderCell) {
                    insertFolderEntries(database, (FolderCell) item, values,id);
                }
            }
            database.setTransactionSuccessful(); //这样才生效
        } finally {
            database.endTransaction();
        }
        return true;
    }

}
