package com.app.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static int daysSince(long dateTicks) {
        // Both values become whole days since the epoch in the default time zone, so the day count
        // changes at local midnight.
        long now = System.currentTimeMillis();
        int ms = (int) ((now + TimeZone.getDefault().getOffset(now)) / (24 * 3600 * 1000));
        int ms1 = (int) ((dateTicks + TimeZone.getDefault().getOffset(dateTicks)) / (24 * 3600 * 1000));
        // The result is negative for future times.
        return ms - ms1;
    }

    public static boolean isYesterday(long dateTicks) {
        int ms = daysSince(dateTicks);
        return 1 == ms;
    }

    public static boolean isToday(long dateTicks) {
        return daysSince(dateTicks) == 0;
    }

    public static String formatDateTime(long dateTicks) {
        String dateStr;
        Date date = new Date(dateTicks);
        // Today and yesterday come from the local day count, and the printed time uses the default
        // time zone.
        if (isToday(dateTicks)) {
            dateStr = "今天 " + new SimpleDateFormat("HH:mm").format(date);
        } else if (isYesterday(dateTicks)) {
            dateStr = "昨天 " + new SimpleDateFormat("HH:mm").format(date);
        } else {
            dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
        }
        return dateStr;
    }
}
