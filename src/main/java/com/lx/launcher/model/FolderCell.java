/*
 * Folder tile that extends AppCell with a style value and a list of AppCell items. The stream
 * layout is the AppCell fields, then the style, an item count and each item in turn. Reading
 * rebuilds every item as a plain AppCell.
 */
package com.lx.launcher.model;

import android.content.ContentValues;
import android.os.Bundle;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class FolderCell extends AppCell {
	public int folderStyle = 7;
	public ArrayList<AppCell> items = new ArrayList<AppCell>();

	@Override
	public AppCell readFields(DataInput in, int version) throws IOException {
		return readFolderItems(in, version);
	}


	@Override
	public ItemCell readFrom(DataInput in, int version) throws IOException {
		return readFolderItems(in, version);
	}

	public FolderCell(int cellType_) {
		super(cellType_);
	}

	public FolderCell() {
		this(98307);
	}

	@Override
	public void toContentValues(ContentValues cv)
	{
		super.toContentValues(cv);
		// folderStyle is stored in the widgetId column.
		cv.put("widgetId", folderStyle);
	}

	@Override
	public void saveToBundle(Bundle toBundle)
	{
	}

	@Override
	public void restoreFromBundle(Bundle fromB)
	{
	}

	public FolderCell readFolderItems(DataInput in, int version)
			throws IOException {
		super.readFields(in, version);
		folderStyle = in.readInt();

		int size = in.readInt();
		// Items are appended to the existing list, which is not cleared first; a count of 0 or
		// less reads nothing.
		for (int i = size; i > 0; i--) {
			AppCell cell = new AppCell();
			// A type int comes before each item and is read before that item's own fields.
			cell.cellType = in.readInt();
			cell.readFields(in, version);
			items.add(cell);
		}
		return this;
	}

	@Override
	public void writeTo(DataOutput out) throws IOException {
		super.writeTo(out);
		out.writeInt(folderStyle);

		int size = items.size();
		out.writeInt(size);
		if (size > 0)
		{
			Iterator<AppCell> itor = items.iterator();
			while (itor.hasNext()) {
				itor.next().writeTo(out);
			}
		}
	}

	public int[] getStyleDigits() {
		int[] digits = new int[3];
		// The style holds three bits: 5 gives [1,0,1] and the default 7 gives [1,1,1].
		// setStyleDigits reverses the split.
		digits[0] = folderStyle >> 2;
		digits[1] = (folderStyle >> 1) % 2;
		digits[2] = folderStyle % 2;
		return digits;
	}

	public void setStyleDigits(int[] digits) {
		folderStyle = digits[0] * 4 + digits[1] * 2 + digits[2];
	}

	@Override
	public void copyFrom(ItemCell src) {
		super.copyFrom(src);
		if (src instanceof FolderCell) {
			FolderCell folderCell = (FolderCell) src;
			this.folderStyle = folderCell.folderStyle;
			// The list is shared, not copied, so a change made through either folder shows in
			// both.
			this.items = folderCell.items;
		}
	}
	@Override
	public String toString() {
		return super.toString() + " FolderCell(folder_style=" +
			folderStyle + " size " + items.size() + ")";
	}
}
