/*
 * Appends caption and visible after the StyledItemData fields, in matching read and write order;
 * caption must be non-null when written, since writeUTF rejects null.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 标题项目数据
 * 
 */
public class TitledItemData extends StyledItemData {
	public String caption;
	public boolean visible;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		caption = input.readUTF();
		visible = input.readBoolean();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		output.writeUTF(caption);
		output.writeBoolean(visible);
	}
}
