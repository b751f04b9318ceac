/*
 * Appends link then open after the StyledItemData fields, in matching read and write order; a null
 * link makes writeUTF throw before open is written.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 标题链接数据
 * 
 */
public class TitledLinkData extends StyledItemData {
	public String link;
	public boolean open;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		link = input.readUTF();
		open = input.readBoolean();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		output.writeUTF(link);
		output.writeBoolean(open);
	}
}
