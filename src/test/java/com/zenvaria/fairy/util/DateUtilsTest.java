/*
 * Pins DateUtils' conversions between millisecond times, server time strings, date and time
 * labels, and week-day numbers. The expected values are built with GregorianCalendar in the JVM's
 * default time zone, so the results must be in local time as well.
 */
package com.zenvaria.fairy.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtilsTest {

    /** Catch-up days: "1" is Monday ... "7" is Sunday, over a whole week (1 Jan 2024 was a Monday). */
    @Test
    public void weekDayRunsFromMondayToSunday() {
        for (int day = 1; day <= 7; day++) {
            // 23:59 checks that a time at the very end of a day still counts as that day.
            long time = new GregorianCalendar(2024, Calendar.JANUARY, day, 23, 59).getTimeInMillis();
            assertEquals(String.valueOf(day), DateUtils.getWeekDay(time));
        }
    }

    /** A server time is read in local time and shown as day label and time of day. */
    @Test
    public void serverTimeIsShownAsDateAndTime() {
        long time = DateUtils.parseTime("2024-03-09 20:05:00");
        assertEquals(new GregorianCalendar(2024, Calendar.MARCH, 9, 20, 5).getTimeInMillis(), time);
        assertEquals("03-09", DateUtils.formatDate(time));
        assertEquals("20:05", DateUtils.formatTime(time));
        // The parsed day is a Saturday, which is 6 when Monday counts as 1.
        assertEquals("6", DateUtils.getWeekDay(time));
    }
}
