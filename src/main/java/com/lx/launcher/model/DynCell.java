/*
 * Tile with one optional icon on top of ItemCell, plus an enabled flag kept in the top bit of
 * gravity. Its stream form appends the icon after the base fields, and reading that icon depends
 * on both the version and the cell type.
 */
package com.lx.launcher.model;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.lx.launcher.util.LauncherUtil;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class DynCell extends ItemCell {
	public Bitmap icon;


	public DynCell(int resId) {
		super(resId);
	}

	@Override
	public void copyFrom(ItemCell src) {
		super.copyFrom(src);
		if (src instanceof DynCell) {
			icon = ((DynCell) src).icon;
		}
	}

	@Override
	public void saveToBundle(Bundle toBundle)
	{
		super.saveToBundle(toBundle);
		LauncherUtil.saveBitmapToBundle(toBundle, icon);
	}

	@Override
	public void restoreFromBundle(Bundle fromB)
	{
		super.restoreFromBundle(fromB);
		icon = LauncherUtil.getBitmapFromBundle(fromB);
	}

	// the top bit of gravity marks a disabled cell
	public void setEnabled(boolean enabled) {
		int new_gravity = gravity;
		if(enabled)
		{
			new_gravity &= 0x7FFFFFFF;
		}else {
			// For example, disabling gravity 0x300 gives 0x80000300, and enabling clears only that
			// bit, back to 0x300.
			new_gravity |= 0x80000000;
		}
		gravity = new_gravity;
	}
	public boolean isEnabled() {
		return (gravity & 0x80000000) == 0;
	}
	@Override
	public void toContentValues(ContentValues cv) {
		super.toContentValues(cv);
		if (icon != null) {
			putBitmap(cv, icon, "icon");
		}
	}

	@Override
	public ItemCell readFrom(DataInput in, int version) throws IOException {
		super.readFrom(in, version);
		// There is no icon before version 5, and a type-5 cell has one only from version 6.
		if (version > 4) {
			if ((cellType & 0xfff) != 5
					|| version > 5) {
				icon = readBitmap(in);
			}
		}
		return this;
	}

	@Override
	public void writeTo(DataOutput out) throws IOException {
		int cellType = this.cellType & 0xfff;
		// Type 37 drops title and intent before writing; the fields are cleared on this object,
		// not only in the output.
		if (cellType == 37) {
			this.title = null;
			this.intent = null;
		}
		super.writeTo(out);
		writeBitmap(out, icon);
	}

	@Override
	public String toString() {
		int ich = 0;
		if (icon != null)
			ich = icon.hashCode();
		return super.toString() + " DynCell(icon=" + ich + ")";
	}
}
