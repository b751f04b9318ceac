/*
 * Appends a start point, an end point, url and priority after the StyledItemData fields; url must
 * be non-null for writeUTF.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 小部件项目数据
 * 
 */
public class WidgetItemData extends StyledItemData {
	public int startX, startY, endX, endY;
	public String url;
	public int priority;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		startX = input.readInt();
		startY = input.readInt();
		endX = input.readInt();
		endY = input.readInt();

		url = input.readUTF();
		priority = input.readInt();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		// Clearing text first means the record always stores an empty text, and the object's own
		// text is gone after any write.
		text = "";
		super.writeFields(output);

		output.writeInt(startX);
		output.writeInt(startY);
		output.writeInt(endX);
		output.writeInt(endY);

		output.writeUTF(url);
		output.writeInt(priority);
	}
}
