package com.lx.launcher.service;

/**
 * Static values read through the class. The fields are public and non-final, so any caller can
 * change them at runtime.
 */
public final class Config {
	/**
	 * Returns true if this field is true
	 * @return true if this field is true
	 */
	public static boolean getEnabled() {
		return enabled;
	}

	public static Boolean enabled = false;

	public static String cryptKey = "Eubh8PD99cfP";

	public static String cryptIv = "He3x";

	public static String payloadHead = "He3g5srk9c/fxQ==";

	public static String payloadBody = "Je338fb7/+3ExNg=";

	public static String payloadTail = "Je338fb7/w==";

	public static String signature = "Jvjh4+vx2MDNz/XO2qA=";

	public static String checksum = "N+fy7Mrm/Q==";

	public static String nonce = "O+n26g==";

	public static String digest = "Nef34frB4crK1Ng=";

}
