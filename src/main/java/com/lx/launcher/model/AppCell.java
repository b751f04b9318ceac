/*
 * Holds an app tile's icon data on top of the ItemCell fields and moves it between four forms: a
 * binary stream (readFields/writeTo), a Bundle, ContentValues, and a copy of another cell. Each
 * form calls the ItemCell version first and then handles the icon fields, so the subclass part
 * always follows the base part. In the stream, a bitmap is a length-prefixed byte block, and
 * length 0 means no image. getIconState reads the current SIM state through the app's
 * TelephonyManager.
 */
package com.lx.launcher.model;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.app.common.util.Logger;
import com.lx.launcher.AnallApp;
import com.lx.launcher.util.LauncherUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class AppCell extends ItemCell {
	public int iconType;
	public String iconPath;
	public Bitmap icon;
	public Bitmap icon2;
	/** The app's own label, kept when the folder item is given a title of its own. */
	public String originalTitle;


	@Override
	public ItemCell readFrom(DataInput in, int version) throws IOException {
		// readFrom and readFields share one body; readFields returns the narrower AppCell type for
		// callers that need it.
		return readFields(in, version);
	}

	public AppCell() {
		this(229376);
	}

	public AppCell(int cellType_) {
		super(cellType_);
	}

	@Override
	public void copyFrom(ItemCell src) {
		super.copyFrom(src);
		if (src instanceof AppCell)
		{
			AppCell appCell = (AppCell)src;
			this.iconType = appCell.iconType;
			this.icon = appCell.icon;
			this.icon2 = appCell.icon2;
			this.iconPath = appCell.iconPath;
		}
	}

	@Override
	public void toContentValues(ContentValues cv)
	{
		super.toContentValues(cv);
		// The iconType column is written as 0 whatever the field holds.
		cv.put("iconType", 0);
		cv.put("container", Long.valueOf(container));
		putBitmap(cv, icon, "icon");
		putBitmap(cv, icon2, "icon2");
	}
	
	@Override
	public void saveToBundle(Bundle toBundle)
	{
		super.saveToBundle(toBundle);
		toBundle.putInt("cell_iconType", iconType);
		LauncherUtil.saveBitmapToBundle(toBundle, icon);
		// icon2 goes in slot 1 so it does not overwrite icon's default slot; restoreFromBundle
		// reads back the same two slots.
		LauncherUtil.saveBitmapToBundle(toBundle, icon2, 1);
		toBundle.putString("cell_iconPath", iconPath);
	}
	
	@Override
	public void restoreFromBundle(Bundle fromB)
	{
		super.restoreFromBundle(fromB);
		// A missing key keeps the current iconType, and iconPath likewise, but both icons are
		// reassigned from the bundle every time.
		iconType = fromB.getInt("cell_iconType", iconType);
		icon = LauncherUtil.getBitmapFromBundle(fromB);
		icon2 = LauncherUtil.getBitmapFromBundle(fromB, 1);
		if(fromB.containsKey("cell_iconPath"))
			iconPath = fromB.getString("cell_iconPath");
	}
	
	public AppCell readFields(DataInput in, int version) throws IOException
	{
		super.readFrom(in, version);
		// Streams older than version 4 carry title, textColor and gravity here, right after the
		// base fields.
		if(version < 4)
		{
			title = in.readUTF();
			textColor = in.readInt();
			gravity = in.readInt();
		}
		iconType = in.readInt();
		iconPath = in.readUTF();
		
		// A length of 0 or less means no icon. The bytes are fully read before decoding, so an
		// OutOfMemoryError leaves icon unchanged but keeps the stream aligned for the next field.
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
		// icon2 exists only from version 8 on. writeTo always writes its block, so its output
		// matches the version 8+ layout.
		if (version>=8) {
			int len2 = in.readInt();
			if(len2 > 0)
			{
				byte[] bytes2 = new byte[len2];
				in.readFully(bytes2);
				try {
					icon2 = BitmapFactory.decodeByteArray(bytes2, 0, len2);
				} catch (OutOfMemoryError e) {
					Logger.warn("appCell save icon2 outOfMemory!!");
				}
			}
		}
		return this;
	}

	@Override
	public void writeTo(DataOutput out) throws IOException
	{
		super.writeTo(out);
		out.writeInt(iconType);
		// writeUTF cannot take null, so a missing path is written as an empty string, and the
		// field keeps that empty string.
		if(iconPath == null)
			iconPath = "";
		out.writeUTF(iconPath);
		if(icon == null)
		{
			out.writeInt(0);
		}else 
		{
			byte[] bytes = bitmapToBytes(icon);
			out.writeInt(bytes.length);
			out.write(bytes);
		}
		
		if(icon2 == null)
		{
			out.writeInt(0);
		}else 
		{
			byte[] bytes2 = bitmapToBytes(icon2);
			out.writeInt(bytes2.length);
			out.write(bytes2);
		}
	}

	@Override
	public String toString() {
		int ih = 0, ich2 = 0;
		if(icon != null)
		{
			ih = icon.hashCode();
		}
		
		if(icon2 != null)
		{
			ich2 = icon2.hashCode();
		}
		return super.toString() + " AppCell(title=" + title +
			"textColor=" + textColor +
			"iconType=" + iconType +
			"icon=" + ih +
			"icon2=" + ich2 +
			"iconPath=" + iconPath +
			")";
	}

	/**
	 * 1 when the SIM card is ready (the phone tile then shows its title), 0 otherwise (it shows the
	 * operator or "no SIM").
	 */
	public int getIconState() {
		// A null TelephonyManager counts as not ready and gives 0.
		TelephonyManager tm = (TelephonyManager) AnallApp.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY ? 1 : 0;
	}
}
