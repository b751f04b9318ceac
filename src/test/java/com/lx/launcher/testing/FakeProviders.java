/*
 * Two content providers answer the tests' contacts and media queries with rows kept in public
 * static fields. Each install method stores its rows first and then registers the class under the
 * real authority through Robolectric, so a test calls install before the code under test runs its
 * query. A later install replaces the rows, and every query reads the static fields afresh.
 * Contacts answers every query with the same single row, and openFile writes a 16×16 PNG for it.
 * Media returns one row per stored path, with each requested column filled from that path.
 */
package com.lx.launcher.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test stand-ins for the contacts and media providers of a phone (rows set by the test). */
public class FakeProviders {

    /** Contacts: every query answers the one contact (id, name). */
    public static class Contacts extends ContentProvider {
        /**
         * Static, so the provider instance that Robolectric builds in setupContentProvider sees
         * the values install stored before registering it.
         */
        public static long id;
        public static String name;

        public static void install(long contactId, String displayName) {
            id = contactId;
            name = displayName;
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_ID });
            // When the path contains "photo", the row built above is discarded and an empty cursor
            // with only the photo column is returned, so a photo lookup finds no row.
            if (uri.getPath() != null && uri.getPath().contains("photo"))
                return new MatrixCursor(new String[] { ContactsContract.Contacts.Photo.PHOTO });
            // PHOTO_ID is null, so the row names no photo. Selection, arguments and sort order are
            // ignored, so every contact lookup gets this same row.
            c.addRow(new Object[] { id, name, null });
            return c;
        }

        /** The contact's photo: a small green picture. */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is rewritten under the same name on every call. An IOException while
            // writing is turned into FileNotFoundException, the only checked exception openFile
            // declares.
            File file = new File(getContext().getCacheDir(), "contact.png");
            try {
                Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.GREEN);
                FileOutputStream out = new FileOutputStream(file);
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            } catch (IOException e) {
                throw new FileNotFoundException(e.toString());
            }
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining operations do nothing: no type, nothing inserted, zero rows deleted or
         * updated.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Media store: the pictures are the given files; a bucket column names a picture's folder. */
    public static class Media extends ContentProvider {
        /**
         * Shared, mutable and static; install clears it, so a query sees only the paths of the
         * latest install, in the order they were given.
         */
        public static final List<String> files = new ArrayList<String>();

        public static void install(String... paths) {
            files.clear();
            for (String p : paths)
                files.add(p);
            Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns are exactly the caller's projection. A column whose name starts
            // with "bucket_" gets the path's parent folder, and every other column gets the path
            // itself. Example: projection {_data, bucket_display_name} and path /sdcard/DCIM/a.jpg
            // give the row {/sdcard/DCIM/a.jpg, /sdcard/DCIM}. Selection and sort order are
            // ignored.
            MatrixCursor c = new MatrixCursor(projection);
            for (String f : files) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++)
                    row[i] = projection[i].startsWith("bucket_") ? new File(f).getParent() : f;
                c.addRow(row);
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
