/*
 * Appends path, width, height and autoStart after the StyledItemData fields. path comes before the
 * two ints in both directions, and a null path makes writeUTF throw.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 快捷方式数据
 * 
 */
public class ShortcutData extends StyledItemData {
	public int width, height;
	public String path;
	public boolean autoStart;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		path = input.readUTF();
		width = input.readInt();
		height = input.readInt();
		autoStart = input.readBoolean();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		output.writeUTF(path);
		output.writeInt(width);
		output.writeInt(height);
		output.writeBoolean(autoStart);
	}
}
