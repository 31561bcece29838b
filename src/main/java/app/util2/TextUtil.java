/*
 * Counts character classes in a string, formats counts for display, hashes text to hex and splits
 * a size into a value and a unit suffix. getUnitValue and getUnitSuffix use the same thresholds
 * and are meant to be used together. The counters compile a fresh Pattern and count every
 * non-overlapping match. A null input makes Pattern.matcher throw NullPointerException.
 */
package app.util2;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串处理工具类
 */
public class TextUtil {

    /**
     * 计算字符串中中文的个数
     */
    public static int countChinese(String input) {
        // Only the basic CJK ideograph range U+4E00 to U+9FA5 is counted, so CJK punctuation and
        // extension ideographs are not included.
        String pattern = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        int count = 0;
        while(m.find()) {
            count++;
        }
        return count;
    }

    /**
     * 计算字符串中英文字符的个数（不区分大小写）
     */
    public static int countLetters(String input) {
        String pattern = "[a-zA-Z]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        int count = 0;
        while(m.find()) {
            count++;
        }
        return count;
    }

    /**
     * 计算字符串中阿拉伯数字的个数
     */
    public static int countDigits(String input) {
        // Java's \d without UNICODE_CHARACTER_CLASS matches only ASCII 0 to 9.
        String pattern = "\\d";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(input);
        int count = 0;
        while(m.find()) {
            count++;
        }
        return count;
    }

    /**
     * 格式化数量
     */
    public static String formatCount(int count) {
        String countStr;
        if (count > 1000) {
            countStr = String.format("%.1f万", (float) count / 10000);
        } else {
            countStr = String.valueOf(count);
        }
        return countStr;
    }

    /**
     * 格式化数量（大于100数量为100+）
     */
    public static String formatCountCapped(int count) {
        String countStr;
        // For example, 100 stays "100", while 101 becomes "100+".
        if (count > 100) {
            countStr = "100+";
        } else {
            countStr = String.valueOf(count);
        }
        return countStr;
    }

    /**
     * 用位数表示数字大小
     */
    public static int getUnitValue(int size) {
        // The thresholds match getUnitSuffix. For example, 25000 falls in the third branch and
        // gives 25000 / 10000 = 2, paired with the suffix for that band. Integer division drops
        // the remainder. Negative sizes are returned unchanged.
        if (size < 1000) {
            return size;
        } else if (size < 10000) {
            return size / 1000;
        } else if (size < 10000000) {
            return size / 10000;
        } else if (size < 100000000) {
            return size / 10000000;
        } else if (size < 1000000000) {
            return size / 100000000;
        }
        return 1;
    }

    public static String digestToHex(MessageDigest digest, String s) {
        // getBytes() uses the platform default charset, so non-ASCII input hashes differently if
        // that charset differs.
        byte[] hash = digest.digest(s.getBytes());
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            int i = (b & 0xFF);
            // Pads each byte to two lowercase hex digits. For example, byte 0x0A gives "0a", so
            // the output length is always twice the digest length.
            if (i < 0x10) {
                hex.append('0');
            }
            hex.append(Integer.toHexString(i));
        }
        return hex.toString();
    }

    @SuppressLint("DefaultLocale")
    public static String getUnitSuffix(int size) {
        if (size < 1000) {
            return "";
        } else if (size < 10000) {
            return "千";
        } else if (size < 10000000) {
            return "万";
        } else if (size < 100000000) {
            return "千万";
        } else if (size < 1000000000) {
            return "亿";
        }
        return "巨多";
    }

}
