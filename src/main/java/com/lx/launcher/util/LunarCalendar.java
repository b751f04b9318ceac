/*
 * Stateless static helpers. toLunarDate converts through ICU's ChineseCalendar, the name helpers
 * index fixed tables by the lunar year or day, and the order helpers decide by the language code's
 * prefix.
 */
package com.lx.launcher.util;

import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

/**
 * The Chinese lunar date of a day (for the time tile) and the order in which each language writes
 * a date.
 */
public class LunarCalendar {
    /** Month names, index 1 to 12. */
    public static final String[] lunarMonthNames = { "", "正", "二", "三", "四", "五", "六", "七", "八", "九",
            "十", "冬", "腊" };

    private static final String[] STEMS = { "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸" };
    private static final String[] BRANCHES = { "子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥" };
    private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪" };
    private static final String[] DAY_TENS = { "初", "十", "廿", "三" };
    private static final String[] DAY_UNITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

    private LunarCalendar() {
    }

    /**
     * The lunar year (Gregorian number of the year it mostly falls in), month (1..12) and day of
     * the Gregorian date year-month-day (month 1..12).
     */
    public static long[] toLunarDate(int year, int month, int day) {
        ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year, month - 1, day).getTime());
        // ICU's MONTH is 0-based, hence the +1; a leap month gets the same number as the month it
        // follows.
        int lunarMonth = lunar.get(ChineseCalendar.MONTH) + 1;
        int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
        // ICU counts years from 2637 BC; the lunar year named like the Gregorian year it mostly covers.
        int lunarYear = lunar.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        return new long[] { lunarYear, lunarMonth, lunarDay };
    }

    /** The stem-branch name of the lunar year, e.g. 2024 gives 甲辰. */
    public static String getCyclicalYear(int lunarYear, String language) {
        // For 2024: 2024 - 4 = 2020, and 2020 mod 60 = 40; 40 mod 10 = 0 gives 甲 and 40 mod 12 = 4
        // gives 辰. The + 60 and second mod keep the index non-negative for years before 4.
        int index = ((lunarYear - 4) % 60 + 60) % 60;
        return STEMS[index % 10] + BRANCHES[index % 12];
    }

    /** The animal of the lunar year, e.g. 2024 gives 龙. */
    public static String getAnimalYear(int lunarYear, String language) {
        // For 2024: 2020 mod 12 = 4, the fifth animal; the + 12 and second mod keep the index
        // non-negative.
        return ANIMALS[((lunarYear - 4) % 12 + 12) % 12];
    }

    /** The day of the lunar month as written: 初一 .. 初十, 十一 .. 二十, 廿一 .. 三十. */
    public static String getLunarDayText(int day) {
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        // 15 gives DAY_TENS[1] + DAY_UNITS[4] and 21 gives DAY_TENS[2] + DAY_UNITS[0]. 10 and 20
        // are handled above because this line would give 十十 and 廿十.
        return DAY_TENS[day / 10] + DAY_UNITS[(day - 1) % 10];
    }

    /** 0 when the language writes the month before the day, 1 when the day comes first. */
    public static int getDateOrder(String language) {
        // null falls into the month-first group; for example, "de" gives 1 and "en" gives 0.
        if (language == null || language.startsWith("zh") || language.startsWith("ja")
                || language.startsWith("ko") || language.startsWith("en") || language.startsWith("hu")) {
            return 0;
        }
        return 1;
    }

    /** 1 when the weekday is written before the date, 0 when it follows. */
    public static int getWeekdayPosition(String language) {
        // null counts as weekday-after; for example, "en" gives 1 and "ko" gives 0.
        if (language == null || language.startsWith("zh") || language.startsWith("ja")
                || language.startsWith("ko")) {
            return 0;
        }
        return 1;
    }
}
