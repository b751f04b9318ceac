/*
 * Appends two points, a page index and count, then four strings after the StyledItemData fields.
 * Each read mirrors the write order, so adding a field means changing both methods together.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 扩展应用数据
 * 
 */
public class ExtendedAppData extends StyledItemData {
	public int startX, startY, endX, endY;
	public int pageIndex, pageCount;
	public String packageName, className, uri, title;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		startX = input.readInt();
		startY = input.readInt();
		endX = input.readInt();
		endY = input.readInt();

		pageIndex = input.readInt();
		pageCount = input.readInt();

		packageName = input.readUTF();
		className = input.readUTF();
		uri = input.readUTF();
		title = input.readUTF();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		output.writeInt(startX);
		output.writeInt(startY);
		output.writeInt(endX);
		output.writeInt(endY);

		output.writeInt(pageIndex);
		output.writeInt(pageCount);

		// All four strings must be non-null when written, and each is limited to what writeUTF can
		// encode, 65535 bytes.
		output.writeUTF(packageName);
		output.writeUTF(className);
		output.writeUTF(uri);
		output.writeUTF(title);
	}
}
