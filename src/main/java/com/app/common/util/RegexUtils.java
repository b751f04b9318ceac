/*
 * Regex helpers for integer checks and first-match extraction.
 */
package com.app.common.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    public static boolean isInteger(String value) {
        // Anchored at both ends, so find checks the whole string: "+12" passes, "1.0" fails.
        String regStr = "^[\\+\\-]?\\d+$";
        return Pattern.compile(regStr).matcher(value).find();
    }

    /**
     * 获取正则匹配的第一个字符串
     */
    public static String findMatch(String value, String regStr) {
        // No match gives an empty string; a digits pattern on "a12b34" gives "12".
        String result = "";
        Pattern p = Pattern.compile(regStr);
        Matcher m = p.matcher(value);
        if (m.find())
            result = m.group();

        return result;
    }

}
