/*
 * Extends the base cell with a background bitmap that travels with it through copyFrom, the
 * Bundle, the database "icon" column and the binary stream, where it follows the base fields.
 */
package com.lx.launcher.model;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lx.launcher.util.LauncherUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class TimeCell extends ItemCell {

    public Bitmap backBitmap;


    public TimeCell() {
    	super(163844);
        // Gravity 1 sets nibble 0 to 1 and leaves the other nibbles at 0.
        gravity = 1;
    }

    @Override
    public void copyFrom(ItemCell info) {
        super.copyFrom(info);
        if(info instanceof TimeCell) {
            TimeCell src = (TimeCell)info;
            backBitmap = src.backBitmap;
        }
    }

    @Override
    public void saveToBundle(Bundle bundle) {
        super.saveToBundle(bundle);
        LauncherUtil.saveBitmapToBundle(bundle ,backBitmap);
    }

    @Override
    public void restoreFromBundle(Bundle bundle) {
        super.restoreFromBundle(bundle);
        backBitmap = LauncherUtil.getBitmapFromBundle(bundle);
    }




    @Override
    public void toContentValues(ContentValues values) {
        super.toContentValues(values);
        if (backBitmap != null) {
            putBitmap(values, backBitmap, "icon");
        }
    }

    @Override
    public ItemCell readFrom(DataInput in, int version) throws IOException {
        super.readFrom(in, version);
        // Version 1 streams have no bitmap. After the bitmap, version 3 carries textColor and then
        // gravity, version 4 carries only gravity, and version 5 and later carry nothing more.
        if (version > 1) {
            backBitmap = readBitmap(in);
        }

        if (version > 2) {
            if (version < 4) {
                textColor = in.readInt();
            }

            if (version < 5) {
                gravity = in.readInt();
            }
        }
        
        return this;
    }

    @Override
    public void writeTo(DataOutput out) throws IOException {
        super.writeTo(out);
        // Appends the bitmap after the base fields, or a zero length when it is null.
        writeBitmap(out, backBitmap);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(" TimeCell(")
        .append("backBitmap=" + (backBitmap != null ? backBitmap.hashCode() : 0))
        .append("textColor=" + textColor)
        .append("gravity=" + gravity)
        .append(")");
        return super.toString()+sb.toString();
    }



}
