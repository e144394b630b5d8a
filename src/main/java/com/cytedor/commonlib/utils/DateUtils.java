/*
 * Formats timestamps and does calendar arithmetic on yyyy-MM-dd strings. The isWithinX methods
 * shift lastDate back by a Calendar field and amount through offsetDateString, then test whether
 * date lies in the resulting closed range. All parsing goes through parseDay, which turns bad
 * input into IllegalArgumentException.
 */
package com.cytedor.commonlib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具；图表日期为 yyyy-MM-dd 字符串
 */
public class DateUtils {

    private static final String DAY_PATTERN = "yyyy-MM-dd";

    public static String formatNow(String pattern) {
        return formatTime(System.currentTimeMillis(), pattern);
    }

    public static String formatTime(long millis, String pattern) {
        // A new SimpleDateFormat is built per call because that class is not thread-safe, so
        // sharing one instance across threads could corrupt results.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatUnixSeconds(long seconds, String pattern) {
        // Converts seconds to milliseconds. For example, 1 becomes 1000.
        return formatTime(seconds * 1000L, pattern);
    }

    /**
     * 日期字符串按 calendarField 偏移 amount，如 (date, Calendar.MONTH, -1) 为一个月前
     */
    public static String offsetDateString(String date, int calendarField, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDay(date));
        // Calendar clamps the day of month. For example, going back one month from the 31st of a
        // month that follows a 30-day month gives the 30th.
        calendar.add(calendarField, amount);
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    public static boolean isWithinMonth(String date, String lastDate) {
        return isWithin(date, lastDate, Calendar.MONTH, -1);
    }

    public static boolean isWithinQuarter(String date, String lastDate) {
        return isWithin(date, lastDate, Calendar.MONTH, -3);
    }

    public static boolean isWithinHalfYear(String date, String lastDate) {
        return isWithin(date, lastDate, Calendar.MONTH, -6);
    }

    public static boolean isWithinYear(String date, String lastDate) {
        return isWithin(date, lastDate, Calendar.YEAR, -1);
    }

    /**
     * date 落在 [lastDate 偏移 amount 后的日期, lastDate] 之间（含两端）
     */
    private static boolean isWithin(String date, String lastDate, int calendarField, int amount) {
        Date day = parseDay(date);
        Date start = parseDay(offsetDateString(lastDate, calendarField, amount));
        // Both ends are inclusive. A date equal to lastDate, or equal to the shifted start,
        // returns true.
        return !day.before(start) && !day.after(parseDay(lastDate));
    }

    private static Date parseDay(String date) {
        try {
            return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            // Wrapping the checked ParseException lets callers of every public method avoid
            // try/catch, but a malformed string still stops the call.
            throw new IllegalArgumentException("bad date: " + date, e);
        }
    }
}
