/*
 * Root of a family of records that are written field by field to DataOutput and read back from
 * DataInput. Subclasses call super first, so the base fields always lead the stream. It also
 * supplies shared bitmap helpers, which frame each image as an int length followed by PNG bytes.
 */
package com.solrano.widget.info;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.net.URISyntaxException;

/**
 * 基础项目数据类
 * 
 */
public class BaseItemData {
	public Point size;
	public int order;
	public int index;
	public Intent intent;
	public String label;

	public Object readFields(DataInput input, int version) throws IOException {
		size = new Point();
		size.x = input.readInt();
		size.y = input.readInt();

		order = input.readInt();
		index = input.readInt();

		String uri = input.readUTF();
		// An empty string stands for no intent, and an unparsable URI also yields null rather than
		// failing the read.
		if ("".equals(uri)) {
			intent = null;
		} else {
			try {
				intent = Intent.parseUri(uri, 0);
			} catch (URISyntaxException ex) {
				intent = null;
			}
		}

		label = input.readUTF();

		return this;
	}

	public void writeFields(DataOutput output) throws IOException {
		// size must be set before writing, because it is dereferenced here.
		output.writeInt(size.x);
		output.writeInt(size.y);

		output.writeInt(order);
		output.writeInt(index);

		if (intent == null) {
			output.writeUTF("");
		} else {
			output.writeUTF(intent.toUri(0));
		}

		// A null label is written the same way as an empty one, so it reads back empty.
		if (TextUtils.isEmpty(label)) {
			output.writeUTF("");
		} else {
			output.writeUTF(label);
		}
	}

	public static byte[] compressBitmap(Bitmap bitmap) {
		byte[] bitmapData = null;
		if (bitmap != null && !bitmap.isRecycled()) {
			// Presizes the buffer at four bytes per pixel, so a 100 by 50 bitmap reserves 20000
			// bytes; any exception or OutOfMemoryError leaves the result null.
			int length = bitmap.getWidth() * bitmap.getHeight() * 4;

			try {
				ByteArrayOutputStream output = new ByteArrayOutputStream(length);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
				output.flush();
				output.close();
				bitmapData = output.toByteArray();
			} catch (Exception e) {
			} catch (OutOfMemoryError ex) {
			}
		}

		return bitmapData;
	}

	protected void writeBitmap(DataOutput output, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			output.writeInt(0);
			return;
		}

		byte[] data = compressBitmap(bitmap);
		if (data == null) {
			output.writeInt(0);
		} else {
			output.writeInt(data.length);
			output.write(data);
		}
	}

	protected Bitmap readBitmap(DataInput input) throws IOException {
		Bitmap bitmap = null;
		int length = input.readInt();

		// A zero or negative length consumes nothing more; otherwise exactly length bytes are
		// read, even if decoding fails, which keeps the stream aligned.
		if (length > 0) {
			byte[] data = new byte[length];
			input.readFully(data);

			try {
				bitmap = BitmapFactory.decodeByteArray(data, 0, length);
			} catch (OutOfMemoryError ex) {
				ex.printStackTrace();
				bitmap = null;
			}
		}

		return bitmap;
	}
}
