/*
 * Formats and parses times in the default time zone and locale. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls or threads.
 */
package com.zenvaria.fairy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in local time. The server sends times as "yyyy-MM-dd HH:mm:ss".
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Day label, e.g. "03-21".
     */
    public static String formatDate(long time) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Time of day, e.g. "20:05".
     */
    public static String formatTime(long time) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Milliseconds of a server time text; 0 when it cannot be read.
     */
    public static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    /**
     * Weekday as text: "1" for Monday through "7" for Sunday.
     */
    public static String getWeekDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        // Calendar counts Sunday as 1 through Saturday as 7. Sunday is moved to 7 and every other
        // day shifts down by one; for example, Wednesday (4) gives "3".
        return String.valueOf(day == Calendar.SUNDAY ? 7 : day - 1);
    }
}
