/*
 * Static text helpers: full-width to half-width conversion, counts of Chinese characters, letters
 * and digits, and checks for digit-only strings and URLs. A private routine escapes text as HTML
 * character by character. The counting helpers count one regex match per character.
 */
package app.util;

import app.util2.ValidateUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHelper {

	private static final Pattern urlPattern = Pattern.compile("^(https|http)://.*?$(net|com|.com.cn|org|me|)");

	/**
	 * 把全角字符转换为半角字符
	 */
	public static String toHalfWidth(String input) {
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// 65248 is 0xFEE0, the fixed gap between the two blocks, so 'Ａ' (U+FF21) becomes
				// 'A' (U+0041).
				c[i] = (char) (c[i] - 65248);
			}
		}
		String result = new String(c);
		return result;
	}

	/**
	 * 获取字符串中的汉字个数
	 */
	public static int countChineseChars(String content) {
		String regEx = "[\\u4e00-\\u9fa5]";
		Pattern pat = Pattern.compile(regEx);
		Matcher match = pat.matcher(content);
		int count = 0;
		while (match.find()) {
			count++;
		}
		return count;
	}

	/**
	 * 获取字符串中的字母个数
	 */
	public static int countLetters(String content) {
		String regEx = "[a-zA-Z]";
		Pattern pat = Pattern.compile(regEx);
		Matcher m = pat.matcher(content);
		int count = 0;
		while (m.find()) {
			count++;
		}
		return count;
	}

	/**
	 * 获取字符串中的数字个数
	 */
	public static int countDigits(String content) {
		String regEx = "\\d";
		Pattern pat = Pattern.compile(regEx);
		Matcher m = pat.matcher(content);
		int count = 0;
		while (m.find()) {
			count++;
		}
		return count;
	}

	/**
	 * 判断字符串是否为数字
	 */
	public static boolean isNumeric(String str) {
		if(ValidateUtil.isBlank(str)){
			return false;
		}
		// With matches() the whole string must be digits, so "123" is true while "12a" and "-1"
		// are false; a blank string is already rejected above.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 判断字符串是否为url
	 */
	public static boolean isUrl(String url) {
		if (url == null || url.trim().length() == 0 ) {
			return false;
		}
		// matches() requires the whole string to fit urlPattern, not just some part of it.
		Matcher matcher = urlPattern.matcher(url);
		return matcher.matches();
	}


	private static void appendEscapedHtml(StringBuilder out, CharSequence text, int start, int end) {
		for (int i = start; i < end; i++) {
			char ch = text.charAt(i);
			if (ch == '<') {
				out.append("&lt;");
			} else if (ch == '>') {
				out.append("&gt;");
			} else if (ch == '&') {
				out.append("&amp;");
			} else if (ch >= 0xD800 && ch <= 0xDFFF) {
				// A high surrogate with no low surrogate after it, or a lone low surrogate,
				// produces no output at all.
				if (ch < 0xDC00 && i + 1 < end) {
					char next = text.charAt(i + 1);
					if (next >= 0xDC00 && next <= 0xDFFF) {
						// Minus binds before the shift, so D83D DE00 gives 0x10000 | 0x3D << 10 |
						// 0x200 = 128512, written as "&#128512;".
						int codepoint = 0x010000 | (int) ch - 0xD800 << 10 | (int) next - 0xDC00;

						out.append("&#");
						out.append(codepoint);
						out.append(";");

						// Point to low surrogate
						i++;
					}
				}
			} else if (ch > 0x7E || ch < ' ') {
				// For example, 'é' (0xE9) becomes "&#233;".
				out.append("&#");
				out.append((int) ch);
				out.append(";");
			} else if (ch == ' ') {
				// A run of n spaces becomes n-1 "&nbsp;" plus one plain space, so three spaces
				// give "&nbsp;&nbsp; ".
				while (i + 1 < end && text.charAt(i + 1) == ' ') {
					out.append("&nbsp;");
					i++;
				}

				out.append(' ');
			} else {
				out.append(ch);
			}
		}
	}
}
