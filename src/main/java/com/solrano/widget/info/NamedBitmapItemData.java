/*
 * Appends name, selected, then two length-prefixed bitmaps, thumbnail and icon, after the
 * BitmapItemData fields. Either bitmap may be absent, in which case it is written as length 0 and
 * read back as null.
 */
package com.solrano.widget.info;

import android.graphics.Bitmap;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 命名位图项目数据
 * 
 */
public class NamedBitmapItemData extends BitmapItemData {
	public String name;
	public Bitmap thumbnail;
	public Bitmap icon;
	public boolean selected;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		name = input.readUTF();
		selected = input.readBoolean();
		thumbnail = readBitmap(input);
		icon = readBitmap(input);

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		// name must be non-null, since writeUTF rejects null.
		output.writeUTF(name);
		output.writeBoolean(selected);
		writeBitmap(output, thumbnail);
		writeBitmap(output, icon);
	}
}
