/*
 * Extends the base record with a length-prefixed PNG bitmap and an int bitmapFlags, written after
 * the base fields and read back in the same order.
 */
package com.solrano.widget.info;

import android.graphics.Bitmap;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 位图项目数据
 * 
 */
public class BitmapItemData extends BaseItemData {
	public Bitmap bitmap;
	public int bitmapFlags;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		bitmap = readBitmap(input);
		bitmapFlags = input.readInt();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		writeBitmap(output, bitmap);
		output.writeInt(bitmapFlags);
	}
}
