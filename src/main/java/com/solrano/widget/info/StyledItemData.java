/*
 * Adds text styling fields after the base record. Most record types here extend it, so changing
 * its order shifts every subclass's layout.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 样式项目数据
 * 
 */
public class StyledItemData extends BaseItemData {
	public String text;
	public int color;
	public int gravity;
	public boolean bold;
	public int textStyle;
	/**
	 * The "SANS" default keeps fontName non-null for writeUTF on records that were built without
	 * reading.
	 */
	public String fontName = "SANS";
	public int padding;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		text = input.readUTF();
		color = input.readInt();
		gravity = input.readInt();
		bold = input.readBoolean();
		textStyle = input.readInt();
		fontName = input.readUTF();
		padding = input.readInt();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		// text must be non-null, because writeUTF throws NullPointerException on null.
		output.writeUTF(text);
		output.writeInt(color);
		output.writeInt(gravity);
		output.writeBoolean(bold);
		output.writeInt(textStyle);
		output.writeUTF(fontName);
		output.writeInt(padding);
	}
}
