/*
 * Parses the server's date texts by trying fixed patterns in order, and formats dates with a given
 * pattern; both use the China locale and the default time zone. A failed parse gives null and
 * formatting null gives an empty string, so format turns unreadable text into an empty string.
 */
package cn.solnoto.match.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as generation M's screens read and show them: the server sends "yyyy-MM-dd HH:mm:ss" (or
 * ISO with a zone), the pickers show "yyyy-MM-dd HH:mm".
 */
public final class DateUtils {

    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private DateUtils() {
    }

    /** The date a text in one of the known forms stands for, or null. */
    public static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : PATTERNS) {
            try {
                // The first pattern that parses wins, so the order matters: SimpleDateFormat.parse
                // reads from the start of the text and ignores anything after the match, so a
                // date-only pattern placed first would also match longer texts.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /** The date in the given pattern; empty for no date. */
    public static String formatDate(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The seconds of a game clock shown as "mm:ss" or "HH:mm:ss"; 0 when there is none. */
    public static long parseSeconds(String clock) {
        long seconds = 0;
        for (String part : clock == null ? new String[0] : clock.trim().split(":")) {
            if (!part.trim().matches("\\d+")) {
                return 0;
            }
            // Each colon-separated part multiplies the total by 60 before it is added: 01:02:03
            // gives 3723. Any part with a non-digit, or an empty part, makes the result 0.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    /** A date text of the server shown in the given pattern; empty when it can't be read. */
    public static String format(String date, String pattern) {
        return formatDate(parseDate(date), pattern);
    }
}
