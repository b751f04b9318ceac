package com.lx.launcher.util;

/**
 * Formats byte counts as short strings with a B, KB, MB, GB, TB or PB unit.
 */
public class FileSizeFormatter {

	public enum SizeUnit {
		B("B"), KB("KB"), MB("MB"), GB("GB"), TB("TB"), PB("PB");

		private final String label;
		private SizeUnit(String label) {
			this.label = label;
		}
		@Override
		public String toString() {
			return label;
		}
	}

	public static final class SizeResult {
		long bytes;
		String text;
		SizeUnit unit;
	}

	/**
	 * Formats a given byte size into a simplified, human-friendly size
	 * <p>
	 * The value is divided by 1024 while it is above 900, up to PB.
	 *
	 * @param bytes the number of bytes
	 * @param shortFormat use fewer decimal places for values from 1 up to 100
	 * @param result if not null, receives the bytes, the number text and the unit
	 *
	 * @return the number text followed by the unit, not null
	 */
	public static String formatSize(final long bytes,
			final boolean shortFormat,
			final SizeResult result){

		SizeUnit unit = SizeUnit.B;

		final String finalString;
		// Zero bytes gives "0B".
		if (bytes != 0) {
			float value = bytes;
			// The 900 threshold shows 950 bytes as 0.93KB rather than 950B.
			if (value > 900){
				unit = SizeUnit.KB;
				value /= 1024;
			}
			if (value > 900){
				unit = SizeUnit.MB;
				value /= 1024;
			}
			if (value > 900){
				unit = SizeUnit.GB;
				value /= 1024;
			}
			if (value > 900){
				unit = SizeUnit.TB;
				value /= 1024;
			}
			// Stops at PB; larger values stay in PB above 900.
			if (value > 900){
				unit = SizeUnit.PB;
				value /= 1024;
			}
			// Below 1 always has two decimals; shortFormat only trims values from 1 to under 100.
			// Negative input is never divided.
			if (value < 1) {
				// String.format uses the default locale, so the decimal separator may be a comma.
				finalString = String.format("%.2f", value);
			} else if (value < 10) {
				if (shortFormat) {
					finalString = String.format("%.1f", value);
				} else {
					finalString = String.format("%.2f", value);
				}
			} else if (value < 100) {
				if (shortFormat) {
					finalString = String.format("%.0f", value);
				} else {
					finalString = String.format("%.2f", value);
				}
			} else {
				finalString = String.format("%.0f", value);
			}

		} else {
			finalString = "0";
		}

		if (result != null) {
			result.bytes = bytes;
			result.text = finalString;
			result.unit = unit;
		}
		return finalString+unit.toString();
	}

}
