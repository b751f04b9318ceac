/*
 * Appends five ints after the base fields: offsetX, offsetY, width, height and spanCount, twenty
 * bytes in the same order both ways. Its width and height are separate from the base size point.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 尺寸项目数据
 * 
 */
public class SizedItemData extends BaseItemData {
	public int offsetX, offsetY, width, height, spanCount;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		offsetX = input.readInt();
		offsetY = input.readInt();
		width = input.readInt();
		height = input.readInt();
		spanCount = input.readInt();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		output.writeInt(offsetX);
		output.writeInt(offsetY);
		output.writeInt(width);
		output.writeInt(height);
		output.writeInt(spanCount);
	}
}
