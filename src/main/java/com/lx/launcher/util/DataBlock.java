/*
 * Holds one shared byte array; final fixes the reference, not the elements.
 */
package com.lx.launcher.util;

public class DataBlock {
	// Placeholder value (20 bytes).
	public static final byte[] payload = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
}
