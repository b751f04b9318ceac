/*
 * Serializes five ints in fixed order (backColor, spanX, spanY, bottom, flags) with no prefix, so
 * every record takes 20 bytes. The version argument of readFields is not consulted.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 布局数据
 * 
 */
/**
 * backColor is the background colour, spanX/spanY the size in sixths of the screen width, bottom
 * and flags the design size in pixels.
 */
public class LayoutData {
	public int backColor, spanX, spanY, bottom;
	public int flags;

	public Object readFields(DataInput input, int version) throws IOException {
		backColor = input.readInt();
		spanX = input.readInt();
		spanY = input.readInt();
		bottom = input.readInt();
		flags = input.readInt();
		return this;
	}

	public void writeFields(DataOutput output) throws IOException {
		output.writeInt(backColor);
		output.writeInt(spanX);
		output.writeInt(spanY);
		output.writeInt(bottom);
		output.writeInt(flags);
	}
}
