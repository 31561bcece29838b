/*
 * Sorts each character of a text into ASCII letters and digits, whitespace, or anything else; the
 * third count is derived by subtracting the first two from the length.
 */
package cn.solnoto.match.util;

/**
 * Counts of the kinds of characters in a text, for input limits that weigh letters and digits as
 * one and other characters as two.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * ASCII only: accented letters and full-width digits fall outside and are counted as wide.
     */
    private static boolean isLetterOrDigit(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9';
    }

    /** Letters and digits. */
    public static int countNumbers(String text) {
        int n = 0;
        for (char c : text.toCharArray()) {
            n += isLetterOrDigit(c) ? 1 : 0;
        }
        return n;
    }

    /** Spaces, tabs and line breaks. */
    public static int countBlanks(String text) {
        int n = 0;
        for (char c : text.toCharArray()) {
            n += Character.isWhitespace(c) ? 1 : 0;
        }
        return n;
    }

    /** Every other character, such as Chinese characters and punctuation. */
    public static int countWideChars(String text) {
        // For "a 中 1" the length is 5, letters and digits 2, blanks 2, so wide is 1; the length
        // counts UTF-16 units, so a character outside the BMP counts as two wide chars, and text
        // must not be null.
        return text.length() - countNumbers(text) - countBlanks(text);
    }
}
