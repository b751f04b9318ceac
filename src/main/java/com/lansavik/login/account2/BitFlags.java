/*
 * Keeps up to 32 on/off flags packed into one int: setBit checks the index and routes to enableBit
 * or disableBit, isBitSet masks the chosen bit, and getBits exposes the raw mask.
 */
package com.lansavik.login.account2;

/**
 * 基于位实现标志管理
 */
public class BitFlags {

	private int bits;

	public BitFlags() {
		this(0);
	}

	public BitFlags(int bits) {
		this.bits = bits;
	}

	/**
	 * 设置标志位
	 * 
	 * @param i
	 *            位索引
	 * @param value
	 *            是否
	 */
	public void setBit(int i, boolean value) {
		if (i < 0) {
			throw new IndexOutOfBoundsException("index < 0 : " + i);
		}
		if (value) {
			enableBit(i);
		} else {
			disableBit(i);
		}
	}

	/**
	 * 获取标志位
	 * 
	 * @param i
	 *            位索引
	 * @return 是否
	 */
	public boolean isBitSet(int i) {
		if (i < 0) {
			throw new IndexOutOfBoundsException("index < 0 : " + i);
		}
		// Java uses only the low five bits of a shift count, so index 32 reads bit 0 and index 31
		// is the sign bit; e.g. after setBit(3, true), getBits() is 8.
		return (bits & (1 << i)) != 0;
	}

	/**
	 * 获取当前已设置的位掩码
	 * 
	 * @return int值
	 */
	public int getBits() {
		return bits;
	}

	/**
	 * 清除所有标志位
	 */
	public void clear() {
		bits = 0;
	}

	/**
	 * 设置位
	 * 
	 * @param i
	 *            位索引
	 */
	private void enableBit(int i) {
		bits |= (1 << i);
	}

	/**
	 * 清除位
	 * 
	 * @param i
	 *            位索引
	 */
	private void disableBit(int i) {
		bits &= ~(1 << i);
	}
}
