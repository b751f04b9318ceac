/*
 * Appends text2, enabled, then x, y, width, height and layer after the StyledItemData fields, in
 * the same order in both directions.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 组件项目数据
 * 
 */
public class ComponentItemData extends StyledItemData {
	public boolean enabled;
	public int x, y, width, height, layer;
	public String text2;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		text2 = input.readUTF();
		enabled = input.readBoolean();

		x = input.readInt();
		y = input.readInt();
		width = input.readInt();
		height = input.readInt();
		layer = input.readInt();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		// text2 has no default, so it must be set before writing, because writeUTF throws on null.
		output.writeUTF(text2);
		output.writeBoolean(enabled);

		output.writeInt(x);
		output.writeInt(y);
		output.writeInt(width);
		output.writeInt(height);
		output.writeInt(layer);
	}
}
