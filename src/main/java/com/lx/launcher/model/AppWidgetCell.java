/*
 * Widget tile that adds a widget id and one icon to ItemCell and serializes them in the same
 * base-then-subclass order as AppCell. The stream carries only the icon, not the id, so a cell
 * read back from a stream always has widgetId -1. Bundle and ContentValues keep the real id.
 */
package com.lx.launcher.model;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.app.common.util.Logger;
import com.lx.launcher.util.LauncherUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class AppWidgetCell extends ItemCell {
	public int widgetId;
	public Bitmap icon;


	@Override
	public ItemCell readFrom(DataInput in, int version) throws IOException {
		return readFields(in, version);
	}

	public AppWidgetCell() {
		this(98306);
	}

	public AppWidgetCell(int type) {
		super(type);
	}

	@Override
	public void copyFrom(ItemCell src) {
		super.copyFrom(src);
		if (src instanceof AppWidgetCell)
		{
			AppWidgetCell appCell = (AppWidgetCell)src;
			this.icon = appCell.icon;
			this.widgetId = appCell.widgetId;
		}
	}

	@Override
	public void toContentValues(ContentValues cv)
	{
		super.toContentValues(cv);
		cv.put("widgetId", widgetId);
		putBitmap(cv, icon, "icon");
	}
	
	@Override
    public void saveToBundle(Bundle toBundle)
	{
        super.saveToBundle(toBundle);
        // The id also goes into the intent's extras so the launched intent carries it; this step
        // is skipped when there is no intent.
        if(intent!=null){
        	intent.putExtra("cell_widgetId", widgetId);
        }
        toBundle.putInt("cell_widgetId", widgetId);
        LauncherUtil.saveBitmapToBundle(toBundle, icon);
    }
	
	@Override
	public void restoreFromBundle(Bundle fromB)
	{
		super.restoreFromBundle(fromB);
		widgetId = fromB.getInt("cell_widgetId", widgetId);
		icon = LauncherUtil.getBitmapFromBundle(fromB);
	}

	public AppWidgetCell readFields(DataInput in, int version) throws IOException
	{
		super.readFrom(in, version);
		if(version < 4)
		{
			title = in.readUTF();
		}
		// widgetId is not part of the stream layout; writeTo writes only the icon block after the
		// base fields.
		widgetId = -1;
		// Streams of version 2 and older have no icon block, so nothing more is read.
		if(version > 2)
		{
			int len = in.readInt();
			if(len > 0)
			{
				byte[] bytes = new byte[len];
				in.readFully(bytes);
				try {
					icon = BitmapFactory.decodeByteArray(bytes, 0, len);
				} catch (OutOfMemoryError e) {
					Logger.warn("appCell save icon outOfMemory!!");
				}
			}
		}
		return this;
	}

	@Override
	public void writeTo(DataOutput out) throws IOException
	{
		super.writeTo(out);
		if(icon == null)
		{
			out.writeInt(0);
		}else 
		{
			byte[] bytes = bitmapToBytes(icon);
			out.writeInt(bytes.length);
			out.write(bytes);
		}
	}

	@Override
	public String toString() {
		return super.toString() + " AppWidgetCell(widgetId=" + widgetId + "title=" + title + ")";
	}
}
