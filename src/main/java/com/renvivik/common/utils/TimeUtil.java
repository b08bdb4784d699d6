/*
 * Date and time helpers: config freshness, today's weekday and date, and whether now falls in a
 * daily time window, all in the device's default time zone.
 */
package com.renvivik.common.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * How long a cached ad config stays fresh.
     */
    private static final long CONFIG_TIMEOUT = 60 * 60 * 1000L;

    /**
     * True when no config time is stored or the stored one is older than CONFIG_TIMEOUT.
     */
    public static boolean isTimeOutConfig() {
        long time = PreferencesUtil.getLong(PreferencesUtil.KEY_REQUEST_CONFIG_TIME, 0);
        // With nothing stored, the default 0 makes the difference the whole epoch time, so the
        // config counts as stale.
        return System.currentTimeMillis() - time > CONFIG_TIMEOUT;
    }

    /**
     * Today's day of week, "1" (Monday) to "7" (Sunday).
     */
    public static String getWeek() {
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7; shifting by one turns Wednesday's 4 into "3".
        return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
    }

    /**
     * Today as yyyy-MM-dd.
     */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Whether the time of day now lies in [begin, end], both "HH:mm" (any seconds are ignored).
     * A begin after the end spans midnight. A missing or unreadable bound puts no limit.
     */
    public static boolean compareTime(String begin, String end) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
            String now = format.format(new Date());
            // Parsing and formatting again normalizes a bound, e.g. "9:05" to "09:05", so the
            // string comparisons below order correctly.
            String from = format.format(format.parse(begin));
            String to = format.format(format.parse(end));
            // Begin "22:00" and end "06:00" give from > to, so 23:30 and 05:00 match through the
            // second test, while 12:00 fails both.
            if (from.compareTo(to) <= 0) {
                return now.compareTo(from) >= 0 && now.compareTo(to) <= 0;
            }
            return now.compareTo(from) >= 0 || now.compareTo(to) <= 0;
        } catch (Exception e) {
            return true;
        }
    }
}
