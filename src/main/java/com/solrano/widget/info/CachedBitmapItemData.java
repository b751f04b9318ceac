/*
 * Serializes an item whose images live in a folder. After the base fields it writes version,
 * folder path, columns and rows, then a count and title/bitmap pairs loaded from that folder
 * through the bitmap cache. Reading consumes the same order and saves each bitmap back into the
 * folder as a PNG named by its title, so both methods must keep their field order matched.
 */
package com.solrano.widget.info;

import android.graphics.Bitmap;

import com.solrano.widget.api.BitmapItem;
import com.solrano.widget.bitmap.BitmapCache;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataOutput;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 缓存位图项目数据
 * 
 */
public class CachedBitmapItemData extends BaseItemData {

	public int version;
	public String folderPath;
	public int columns, rows;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		// The stored version goes into the field; the parameter of the same name is only passed on
		// to readBitmaps.
		this.version = input.readInt();
		folderPath = input.readUTF();
		columns = input.readInt();
		rows = input.readInt();

		// This needs folderPath to be read already, because each bitmap is saved under it.
		readBitmaps(input, version);

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		output.writeInt(version);
		output.writeUTF(folderPath);
		output.writeInt(columns);
		output.writeInt(rows);

		writeBitmaps(output);
	}

	private void readBitmaps(DataInput input, int version) throws IOException {
		int count = input.readInt();

		for (int i = 0; i < count; i++) {
			String title = input.readUTF();
			Bitmap bitmap = readBitmap(input);

			saveBitmapFile(title, bitmap);
		}
	}

	private void writeBitmaps(DataOutput output) throws IOException {
		List<BitmapItem> items = BitmapCache.getInstance().loadDirectoryBitmaps(folderPath);

		// A missing or empty folder writes a count of zero, and the reader then reads no pairs.
		if (items == null || items.size() == 0) {
			output.writeInt(0);
			return;
		}

		output.writeInt(items.size());
		for (BitmapItem item : items) {
			output.writeUTF(item.getTitle());
			writeBitmap(output, item.getBitmap());
		}
	}

	private void saveBitmapFile(String fileName, Bitmap bitmap) {
		// 空位图（长度为0或解码失败）无需保存
		if (bitmap == null) {
			return;
		}

		if (!isPlainFileName(fileName)) {
			return;
		}

		// The title is appended directly, so folderPath must end with a separator. Files that
		// already exist are left unchanged.
		File file = new File(folderPath + fileName);
		if (file.exists() || !isInSlideDirectory(file)) {
			return;
		}

		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, buffer);

			byte[] data = buffer.toByteArray();
			OutputStream output = new BufferedOutputStream(new FileOutputStream(folderPath + fileName));
			output.write(data);
			output.flush();
			output.close();
		} catch (FileNotFoundException ex) {
		} catch (IOException e) {
		}
	}

	private static boolean isPlainFileName(String fileName) {
		if (fileName == null || fileName.length() == 0
				|| ".".equals(fileName) || "..".equals(fileName)) {
			return false;
		}
		if (fileName.indexOf('/') >= 0 || fileName.indexOf('\\') >= 0
				|| fileName.indexOf('\0') >= 0) {
			return false;
		}
		// This rejects any name the platform would still split into a parent and a final part.
		return new File(fileName).getName().equals(fileName);
	}

	private static boolean isInSlideDirectory(File file) {
		try {
			// The trailing separator keeps a sibling such as /data/slides2 from matching the base
			// /data/slides/.
			String base = new File(BitmapCache.getInstance().getSlideDirectory()).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
