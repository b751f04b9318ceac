package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 布局数据
 * 
 */
public class LayoutData {
	public int left, top, right, bottom;
	public int flags;

	public Object readFields(DataInput input, int version) throws IOException {
		left = input.readInt();
		top = input.readInt();
		right = input.readInt();
		bottom = input.readInt();
		flags = input.readInt();
		return this;
	}

	public void writeFields(DataOutput output) throws IOException {
		output.writeInt(left);
		output.writeInt(top);
		output.writeInt(right);
		output.writeInt(bottom);
		output.writeInt(flags);
	}
}
