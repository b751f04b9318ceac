package com.app.common.util;

import java.text.DecimalFormat;

/**
 * Parses integers with a fallback value and formats byte counts in binary units with two decimals.
 */
public class NumberUtils {
    public static int parseInt(String value, int defaultValue) {
        int result = defaultValue;
        // The regex rejects text such as "1.5" or " 7". The catch is still needed, since
        // "99999999999" matches the pattern but overflows int and yields the default.
        if (RegexUtils.isInteger(value)) {
            try {
                result = Integer.parseInt(value);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    private static String formatKb(long size) {
        double kb = size / 1024.0;
        return new DecimalFormat("0.00").format(kb) + "KB";
    }

    private static String formatMb(long size) {
        double mb = size / (1024.0 * 1024.0);
        return new DecimalFormat("0.00").format(mb) + "MB";
    }

    private static String formatGb(long size) {
        double gb = size / (1024.0 * 1024.0 * 1024.0);
        return new DecimalFormat("0.00").format(gb) + "GB";
    }

    /**
     * 获取大小格式化文本
     */
    public static String formatSize(long size) {
        String result = size + "B";
        // 1536 gives "1.50KB" and 1023 gives "1023B"; DecimalFormat follows the default locale, so
        // the decimal mark may differ.
        if (size >= 1024 * 1024 * 1024)
            return formatGb(size);

        if (size >= 1024 * 1024)
            return formatMb(size);

        if (size >= 1024)
            return formatKb(size);

        return result;
    }
}
