/*
 * Stand-in for the maker's common library (com.rl.commons), not served by any registry.
 * Written from this app's callers: only the members the app uses.
 */
package com.rl.commons.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and formatting in local time. Nothing here throws: bad input gives 0 or "".
 */
public class DateUtil {

    private static final String FULL = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";

    /**
     * @param time "yyyy-MM-dd HH:mm:ss"
     * @return epoch ms, 0 when the text can't be parsed
     */
    public static long getDateMills(String time) {
        return parse(time, FULL);
    }

    /**
     * @param dateOnly true for "yyyy-MM-dd", false for "yyyy-MM-dd HH:mm:ss"
     */
    public static long getDateMills(String time, boolean dateOnly) {
        return parse(time, dateOnly ? DATE : FULL);
    }

    /** "HH:mm" */
    public static String getTimeStr2(long mills) {
        return format("HH:mm", mills);
    }

    /** "yyyy-MM-dd" */
    public static String getDateStr(long mills) {
        return format(DATE, mills);
    }

    /** "yyyy-MM-dd HH:mm:ss" */
    public static String getTimeStr(long mills) {
        return format(FULL, mills);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String getCommTimeStr2(long mills) {
        return format("yyyy-MM-dd HH:mm", mills);
    }

    public static String getFormatStr(SimpleDateFormat format, long mills) {
        return format == null ? "" : format.format(new Date(mills));
    }

    /**
     * @return 00:00:00.000 of this week's Monday
     */
    public static long getTimeOfWeekStart() {
        return weekStart().getTimeInMillis();
    }

    /**
     * @return 23:59:59.999 of this week's Sunday
     */
    public static long getTimeOfWeekEnd() {
        Calendar cal = weekStart();
        cal.add(Calendar.DAY_OF_MONTH, 7);
        return cal.getTimeInMillis() - 1;
    }

    /**
     * @return 00:00:00.000 of the given day; the calendar itself is left as it was
     */
    public static long getTimeStampDayStart(Calendar cal) {
        return dayStart(cal).getTimeInMillis();
    }

    /**
     * @return 23:59:59.999 of the given day; the calendar itself is left as it was
     */
    public static long getTimeStampDayEnd(Calendar cal) {
        Calendar end = dayStart(cal);
        end.add(Calendar.DAY_OF_MONTH, 1);
        return end.getTimeInMillis() - 1;
    }

    /**
     * @return true when the given day is earlier than today
     */
    public static boolean isBeforeToday(Calendar cal) {
        return dayStart(cal).before(dayStart(Calendar.getInstance()));
    }

    private static Calendar dayStart(Calendar cal) {
        Calendar day = (Calendar) cal.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static Calendar weekStart() {
        Calendar cal = dayStart(Calendar.getInstance());
        // Monday is index 0, Sunday index 6.
        int index = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -index);
        return cal;
    }

    private static long parse(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            Date date = new SimpleDateFormat(pattern, Locale.US).parse(text.trim());
            return date == null ? 0 : date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static String format(String pattern, long mills) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(mills));
    }
}
