/*
 * Adds no fields: its stream layout is exactly StyledItemData's, and both methods only delegate
 * and return this.
 */
package com.solrano.widget.info;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * 基础项目数据
 * 
 */
public class BasicItemData extends StyledItemData {

	@Override
	public Object readFields(DataInput input, int version) throws IOException {
		super.readFields(input, version);
		return this;
	}

	@Override
	public void writeFields(DataOutput output) throws IOException {
		super.writeFields(output);
	}
}
