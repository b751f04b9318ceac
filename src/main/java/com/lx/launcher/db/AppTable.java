/*
 * Stores launcher app records in an SQLite table named app. createTable defines the schema, and
 * fillValues turns an AppInfo into ContentValues for the writes. queryAll, updateApps and saveApp
 * read or write rows through the shared database from DatabaseHelper. An AppInfo id above zero is
 * treated as the _id of an existing row.
 */
package com.lx.launcher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talnotor.app.model.AppInfo;

import java.util.ArrayList;

public class AppTable {

    public static void createTable(SQLiteDatabase db) {
        // With if not exists, repeated calls leave an existing table and its rows untouched;
        // columns never written later keep their defaults, such as size 0.
        db.execSQL("create table if not exists app (_id INTEGER PRIMARY KEY,"
                       + "name TEXT,"
                       + "pkg TEXT,"
                       + "intent TEXT,"
                       + "appPath TEXT,"
                       + "size INTEGER DEFAULT 0,"
                       + "isSystem INTEGER DEFAULT 0,"
                       + "visible INTEGER DEFAULT 0,"
                       + "launchCount INTEGER DEFAULT 0)");

    }

    AppTable(Context context) {}

    /**
     * A passed-in cv is cleared first so keys from the previous app can't carry over; only intent,
     * pkg, launchCount and visible are set, so other columns keep their stored or default values.
     */
    private ContentValues fillValues(AppInfo info, ContentValues cv){
        if(cv == null){
            cv = new ContentValues();
        } else {
            cv.clear();
        }

        cv.put("intent", info.intent.toUri(0));
        cv.put("pkg", info.packageName);
        cv.put("launchCount", info.launchCount);
        cv.put("visible", info.hidden);

        return cv;
    }

    /**
     * Returns null when DatabaseHelper has no database; otherwise the caller owns the cursor and
     * must close it.
     */
    public Cursor queryAll() {
        Cursor cur = null;
        SQLiteDatabase db = DatabaseHelper.getDatabase();

        if(db != null){
            cur = db.rawQuery("select * from app", null);
        }
        return cur;
    }

    public int updateApps(ArrayList<AppInfo> apps) {
        int count = 0;
        if(apps != null && !apps.isEmpty()){
            SQLiteDatabase db = DatabaseHelper.getDatabase();
            ContentValues cv =new ContentValues();

            // If any update throws, ending without setTransactionSuccessful rolls back every
            // update in the batch.
            db.beginTransaction();
            try {
                for(AppInfo app : apps){
                    // Apps with an id of 0 or less have no row yet, so they are skipped and not
                    // counted.
                    if(app.id > 0){
                        cv = fillValues(app, cv);
                        long ret =  db.update("app", cv, "_id=?", new String[]{String.valueOf(app.id)});
                        // Only updates that matched a row are counted, so the result can be below
                        // apps.size().
                        if(ret > 0){
                            count += 1;
                        }
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return count;
    }

    public boolean saveApp(AppInfo app) {
        boolean flag = true;
        SQLiteDatabase db = DatabaseHelper.getDatabase();
        ContentValues cv = new ContentValues();
        cv = fillValues(app, cv);

        if(app.id > 0){
            // An update that matches no row returns 0 and yields false; no insert is tried.
            long ret = db.update("app", cv, "_id=?", new String[]{String.valueOf(app.id)});
            if(ret <= 0){
                flag = false;
            }

        } else {
            // insert returns the new row id, or -1 on failure, which is stored in app.id and
            // yields false.
            long ret = db.insert("app", null, cv);
            app.id = ret;
            if(ret <= 0){
                flag = false;
            }
        }
        return flag;
    }
}
