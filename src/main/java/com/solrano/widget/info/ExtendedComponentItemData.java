/*
 * Appends one int, extraValue, after every ComponentItemData field; reading must follow the same
 * order, so it is read last.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 扩展组件项目数据
 * 
 */
public class ExtendedComponentItemData extends ComponentItemData {
	public int extraValue;

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);

		extraValue = input.readInt();

		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);

		output.writeInt(extraValue);
	}
}
