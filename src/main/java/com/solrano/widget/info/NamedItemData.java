/*
 * Appends label2 and checked after the StyledItemData fields, read in the same order they are
 * written; label2 must be non-null because writeUTF rejects null.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 命名项目数据
 * 
 */
public class NamedItemData extends StyledItemData {
	public String label2;
	public boolean checked;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		label2 = input.readUTF();
		checked = input.readBoolean();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		output.writeUTF(label2);
		output.writeBoolean(checked);
	}
}
