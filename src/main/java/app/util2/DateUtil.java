/*
 * Calendar and SimpleDateFormat helpers that turn null or unparsable input into null or "" rather
 * than errors; relative day names come from DateUtils.
 */
package app.util2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.DateUtils;

/**
 * Date arithmetic and formats for pickers and lists.
 */
public class DateUtil {

    /**
     * Days in a month of a year; month counts from 1 (January) to 12.
     */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, and day 1 keeps a day past the month's end from
        // rolling it over. A leap February gives 29.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * A game clock as minutes and seconds, the minutes going past 59: 5412 s gives "90:12".
     */
    public static String formatMinutesSecondsLong(long seconds) {
        // Minutes are not wrapped at 60 and are padded to two digits: 65 s gives "01:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Parses a date in the given pattern, or in the server's "yyyy-MM-dd HH:mm:ss" when the pattern
     * is null; null when the text is blank or does not parse.
     */
    public static Date parseDate(String date, String pattern) {
        if (ValidateUtil.isBlank(date)) {
            return null;
        }
        try {
            // A new SimpleDateFormat is made per call, because the class keeps parse state and
            // must not be shared across threads. It uses the default locale and time zone.
            return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd HH:mm:ss" : pattern).parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date in the pattern, or "" for no date.
     */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * 前天, 昨天, 今天, 明天 or 后天 relative to today, else the weekday (周一…).
     */
    public static String getRelativeDayName(Date date) {
        return date == null ? "" : DateUtils.dayLabelOf(date);
    }

    /**
     * Reformats a date text from one pattern (null: the server's) to another; "" when it does not parse.
     */
    public static String convertDateFormat(String date, String fromPattern, String toPattern) {
        return formatDate(parseDate(date, fromPattern), toPattern);
    }
}
