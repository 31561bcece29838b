/*
 * Converts 0 to 99 into Chinese numerals from a digit table and returns any other number as Arabic
 * digits.
 */
package cn.solnoto.match.util;

/**
 * Numbers as Chinese numerals, for section and set names ("第三节").
 */
public final class ChineseNumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    private ChineseNumberUtils() {
    }

    /** 1 gives 一, 10 十, 12 十二, 21 二十一; from 100 on, the Arabic number. */
    public static String toChineseNumber(int number) {
        if (number < 0 || number >= 100) {
            return String.valueOf(number);
        }
        if (number < 10) {
            return DIGITS[number];
        }
        // The tens digit shows only from 20 on and the ones digit only when nonzero: 10 gives 十,
        // 15 gives 十五, 30 gives 三十.
        return (number >= 20 ? DIGITS[number / 10] : "") + "十" + (number % 10 > 0 ? DIGITS[number % 10] : "");
    }
}
