/*
 * Provides null-safe emptiness checks for text, collections, arrays and numbers, plus a
 * length-only phone number check.
 */
package app.util2;

import java.util.Collection;

/**
 * 校验工具类
 */
public class ValidateUtil {

    /**
     * Treats null, zero length and text that is only whitespace (characters at or below U+0020
     * removed by trim) as empty.
     */
    public static boolean isEmpty(CharSequence s) {
        if (s == null) {
            return true;
        } else if (s.length() == 0) {
            return true;
        } else if (s.toString().trim().length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public static <T extends Number> boolean isZero(T val) {
        // Null counts as zero. Comparing through doubleValue means 0, 0L and 0.0f all pass, and so
        // does -0.0.
        return val == null || val.doubleValue() == 0.0D;
    }

    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        if (str.length() == 0) {
            return true;
        }
        if (str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isEmpty(Collection col) {
        return col == null || col.size() <= 0;
    }

    public static boolean isEmpty(Object[] arr) {
        return arr == null || arr.length <= 0;
    }

    public static boolean isMobile(String mobile) {
        // Accepts any non-blank string of 11 or more characters; the characters themselves are not
        // examined.
        return !isBlank(mobile) && mobile.length() >= 11;
    }
}
