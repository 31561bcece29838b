/*
 * Turns dates and server timestamp strings into Chinese display labels, and parses strings back
 * into dates. Server strings in the yyyy-MM-dd'T'HH:mm:ssZ shape are parsed and then handled in
 * one of three ways: formatted by a pattern, labelled relative to the current moment (刚刚, N分钟前,
 * 昨天), or labelled relative to today's calendar day (前天 through 后天, otherwise a weekday name).
 * Week-level wording such as 本, 下 and 上 is layered on top of the weekday names. Every method
 * builds its own SimpleDateFormat and Calendar, so calls share no state, and all day and week
 * arithmetic uses the JVM's default time zone. The ShortYear and OmitYear variants first drop a
 * leading year from the pattern when the date falls in the current year.
 */
package app.util;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util2.ValidateUtil;

/** 日期和时间的处理工具类
 * 
 *
 */
@Deprecated
public class DateUtils {
	/**
	 * Display labels returned by the relative-day and weekday helpers below, so callers can
	 * compare a result against these constants.
	 */
	public static final String TODAY = "今天";
	public static final String YESTERDAY = "昨天";
	public static final String TOMORROW = "明天";
	public static final String DAY_BEFORE_YESTERDAY = "前天";
	public static final String DAY_AFTER_TOMORROW = "后天";
	public static final String SUNDAY = "周日";
	public static final String MONDAY = "周一";
	public static final String TUESDAY = "周二";
	public static final String WEDNESDAY = "周三";
	public static final String THURSDAY = "周四";
	public static final String FRIDAY = "周五";
	public static final String SATURDAY = "周六";

	/** 
	 * 将yyyy-MM-dd'T'HH:mm+0800格式的日期转换为07-16（今天）14:00格式的日期
	 * 
	 * @param standerDateStr yyyy-MM-dd'T'HH:mm+0800格式的日期 2014-03-07T05:00:00+0800
	 * @param destStr 目标格式，为 null 时使用默认格式
	 * @return 转换后的日期 03-07 (周五) 13:00
	 */
	public static String formatServerTime(String standerDateStr, String destStr) {

		if (ValidateUtil.isBlank(standerDateStr)) {
			return "";
		}
		// A new formatter is built per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		try {
			Date dateTime = formatter.parse(standerDateStr);
			SimpleDateFormat sdf = null;
			if (destStr == null) {
				// The quoted (XX) comes out verbatim in the formatted text, so a date two days
				// after today reads 03-07 (后天) once the replacement below runs.
				sdf = new SimpleDateFormat("MM-dd '(XX)' HH:mm");
			} else {
				sdf = new SimpleDateFormat(destStr);
			}

			String strTime = sdf.format(dateTime);
			// A caller-supplied pattern gets a day label only if its output contains XX. Because
			// dateTime is non-null here, dayLabel ignores the weekday number and labels the date
			// by its distance from today.
			if (strTime.indexOf("XX") >= 0) {
				strTime = strTime.replace("XX", dayLabel(dateTime.getDay() + 1, dateTime));
			}

			return strTime;
		} catch (ParseException e) {
			// Any string that does not match the pattern returns this marker instead of throwing.
			return "unknown time";
		}
	}

	/**
	 * Produces the same output as formatServerTime, except that for a date in the current year the
	 * leading year is first removed from destStr. The year is read from the first four characters
	 * of the raw string, so the string must start with digits or Integer.valueOf throws
	 * NumberFormatException.
	 */
	public static String formatServerTimeShortYear(String standerDateStr, String destStr) {
		if (!ValidateUtil.isBlank(standerDateStr) && !ValidateUtil.isBlank(destStr)) {
			String year = standerDateStr.substring(0, 4);
			int years = Integer.valueOf(year);
			Calendar calendar = Calendar.getInstance();
			int curYear = calendar.get(Calendar.YEAR);
			if (curYear == years && destStr.contains("yy")) {
				// Stripping assumes the year leads the pattern and is followed by one separator.
				// For example, yyyy-MM-dd HH:mm loses five characters and becomes MM-dd HH:mm, and
				// yy/MM/dd loses three and becomes MM/dd.
				if (destStr.contains("yyyy")) {
					destStr = destStr.substring(5);
				} else {
					destStr = destStr.substring(3);
				}
			}
		}
		// A blank input still returns empty here, because the year step above was skipped for it.
		if (ValidateUtil.isBlank(standerDateStr)) {
			return "";
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		try {
			Date dateTime = formatter.parse(standerDateStr);
			SimpleDateFormat sdf = null;
			if (destStr == null) {
				sdf = new SimpleDateFormat("MM-dd '(XX)' HH:mm");
			} else {
				sdf = new SimpleDateFormat(destStr);
			}

			String strTime = sdf.format(dateTime);
			if (strTime.indexOf("XX") >= 0) {
				strTime = strTime.replace("XX", dayLabel(dateTime.getDay() + 1, dateTime));
			}

			return strTime;
		} catch (ParseException e) {
			return "unknown time";
		}
	}

	/**
	 * 获取 day in week label
	 * 
	 * @param xcts
	 * @param dateTime
	 * @return
	 */
	public static String dayLabel(int xcts, Date dateTime) {

		// With a date, the label depends on the date's distance from today (dayLabelOf). Without
		// one, xcts is read as a Calendar DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday,
		// which is why callers pass Date.getDay() + 1.
		return dateTime != null ? dayLabelOf(dateTime) : weekdayName(xcts);

	}

	/**
	 * 相对天数的 label，超出范围时返回周几
	 * 
	 * @param difDay 相对今天的天数差
	 * @param gameDay day in week
	 * @return
	 */
	public static String relativeDayLabel(int difDay, int gameDay) {
		// Only offsets -1 to 2 get a relative word. An offset of -2 or anything further out falls
		// back to the weekday name for gameDay, which is a Calendar DAY_OF_WEEK value.
		if (difDay == 2) {
			return DAY_AFTER_TOMORROW;
		}
		if (difDay == 1) {
			return TOMORROW;
		}
		if (difDay == 0) {
			return TODAY;
		}
		if (difDay == -1) {
			return YESTERDAY;
		}
		return dayLabel(gameDay, null);
	}

	public static String formatDate(Date date, String formateStr) {
		// A new formatter per call, since SimpleDateFormat keeps mutable state and is not
		// thread-safe.
		SimpleDateFormat formatter = new SimpleDateFormat(formateStr);
		return formatter.format(date);
	}

	public static String formatDateShortYear(Date date, String formateStr) {
		// Applies the same year-stripping rule as formatServerTimeShortYear, but takes the year
		// from the Date itself via Calendar. A null date or blank pattern skips this step and
		// reaches the formatter unchanged.
		if (date != null && !ValidateUtil.isBlank(formateStr)) {
			Calendar time = Calendar.getInstance();
			time.setTime(date);
			Calendar calendar = Calendar.getInstance();
			int curYear = calendar.get(Calendar.YEAR);
			int years = time.get(Calendar.YEAR);
			if (curYear == years && formateStr.contains("yy")) {
				if (formateStr.contains("yyyy")) {
					formateStr = formateStr.substring(5);
				} else {
					formateStr = formateStr.substring(3);
				}
			}
		}
		SimpleDateFormat formatter = new SimpleDateFormat(formateStr);
		return formatter.format(date);
	}

	public static String formatMonthDayFromString(String date) {
		if (date != null) {
			// Dates under 48 hours old come back as relative text such as 刚刚 or 3小时前. Only older
			// dates become a month-day such as 04-10, after the slash is swapped for a dash.
			return formatRelativeTime(date, "MM/dd").replace("/", "-");
		} else {
			return "";
		}
	}

	public static String formatMonthDay(Date date) {
		if (date != null) {
			return formatRelativeTime(date, "MM/dd").replace("/", "-");
		} else {
			return "";
		}
	}

	/**
	 * 获取指定日期中的 day in week label
	 * 
	 * @param dateTime
	 * @return
	 *         前天 昨天 今天 明天 后天 或 周几
	 */
	public static String dayLabelOf(Date dateTime) {
		Calendar today = Calendar.getInstance();
		Calendar cdate = Calendar.getInstance();

		// Both calendars are cut to midnight so that their difference is a whole number of days,
		// whatever the time of day.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		cdate.setTime(dateTime);

		cdate.set(Calendar.HOUR_OF_DAY, 0);
		cdate.set(Calendar.MINUTE, 0);
		cdate.set(Calendar.SECOND, 0);
		cdate.set(Calendar.MILLISECOND, 0);

		long cts = cdate.getTimeInMillis() - today.getTimeInMillis();
		// Example: today at 22:00 on the 10th and a date at 09:30 on the 12th both truncate to
		// midnight. That gives 172800000 ms, which is 2 days, so the label is 后天. A date 5 days
		// away falls back to its weekday name.
		int xcts = (int) (cts / 86400000);

		return dayLabelForOffset(xcts, cdate);
	}

	/** 获取日期的相对时间
	 * @param standerDateStr 开始的时间格式 yyyy-MM-dd'T'HH:mm:ssZ
	 * @param formateStr 结束的时间格式
	 * @return
	 */
	public static String formatRelativeTime(String standerDateStr, String formateStr) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		Date dateTime = null;
		try {
			dateTime = formatter.parse(standerDateStr);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return "unknown time";
		}
		// Elapsed milliseconds from the date to now. A future date makes this negative and so
		// lands in the 刚刚 branch.
		long diff = new Date().getTime() - dateTime.getTime();
		// Checks run in this order: over 48 h gives a formatted date, under 1 minute gives 刚刚,
		// under 1 hour gives whole minutes, under 24 hours gives whole hours, and anything else
		// goes to the 24–48 h window below. Exactly 48 h falls through to the final else.
		if (diff > 48 * 3600000) {
			return formatDate(dateTime, formateStr);
		} else if (diff < 60000) {
			return "刚刚";
		} else if (diff < 3600000) {
			// Division truncates. For example, 5400000 ms (90 minutes) is already in the hour
			// branch and reads 1小时前. Below an hour, timer is under 60, so the modulo leaves it
			// unchanged.
			long timer = diff / 1000 / 60;
			return (timer % 60) + "分钟前";
		} else if (diff < 24 * 3600000) {
			long timer = diff / 1000 / 60 / 60;
			return (timer % 24) + "小时前";
		} else if (diff < 48 * 3600000) {
			// Returns 昨天 only if the date's day of month equals yesterday's. At 01:00 on the 10th,
			// a date 26 hours earlier falls on the 8th, not the 9th, so it is formatted instead.
			Calendar pcal = Calendar.getInstance();
			pcal.add(Calendar.DATE, -1);
			int day = pcal.get(Calendar.DAY_OF_MONTH);
			pcal.setTime(dateTime);
			if (pcal.get(Calendar.DAY_OF_MONTH) == day) {
				return "昨天";
			} else {
				return formatDate(dateTime, formateStr);
			}
		} else {
			return formatDate(dateTime, formateStr);
		}
	}

	/**
	 * 获取相对时间
	 * 
	 * @param date
	 * @param formateStr
	 * @return
	 */
	public static String formatRelativeTime(Date date, String formateStr) {
		// Uses the same thresholds and outputs as the String overload above, without the parsing
		// step.
		long diff = new Date().getTime() - date.getTime();
		if (diff > 48 * 3600000) {
			return formatDate(date, formateStr);
		} else if (diff < 60000) {
			return "刚刚";
		} else if (diff < 3600000) {
			long timer = diff / 1000 / 60;
			return (timer % 60) + "分钟前";
		} else if (diff < 24 * 3600000) {
			long timer = diff / 1000 / 60 / 60;
			return (timer % 24) + "小时前";
		} else if (diff < 48 * 3600000) {
			Calendar pcal = Calendar.getInstance();
			pcal.add(Calendar.DATE, -1);
			int day = pcal.get(Calendar.DAY_OF_MONTH);
			pcal.setTime(date);
			if (pcal.get(Calendar.DAY_OF_MONTH) == day) {
				return "昨天";
			} else {
				return formatDate(date, formateStr);
			}
		} else {
			return formatDate(date, formateStr);
		}
	}

	/**
	 * Combines the year stripping of formatServerTimeShortYear with the relative ladder of
	 * formatRelativeTime. The stripped pattern matters only for dates that end up formatted,
	 * meaning over 48 hours old or outside yesterday.
	 */
	public static String formatRelativeTimeShortYear(String standerDateStr, String formateStr) {
		if (!ValidateUtil.isBlank(standerDateStr) && !ValidateUtil.isBlank(formateStr)) {
			String year = standerDateStr.substring(0, 4);
			int years = Integer.valueOf(year);
			Calendar calendar = Calendar.getInstance();
			int curYear = calendar.get(Calendar.YEAR);
			if (curYear == years && formateStr.contains("yy")) {
				if (formateStr.contains("yyyy")) {
					formateStr = formateStr.substring(5);
				} else {
					formateStr = formateStr.substring(3);
				}
			}
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		Date dateTime = null;
		try {
			dateTime = formatter.parse(standerDateStr);
		} catch (ParseException e1) {
			e1.printStackTrace();
			return "unknown time";
		}
		long diff = new Date().getTime() - dateTime.getTime();
		if (diff > 48 * 3600000) {
			return formatDate(dateTime, formateStr);
		} else if (diff < 60000) {
			return "刚刚";
		} else if (diff < 3600000) {
			long timer = diff / 1000 / 60;
			return (timer % 60) + "分钟前";
		} else if (diff < 24 * 3600000) {
			long timer = diff / 1000 / 60 / 60;
			return (timer % 24) + "小时前";
		} else if (diff < 48 * 3600000) {
			Calendar pcal = Calendar.getInstance();
			pcal.add(Calendar.DATE, -1);
			int day = pcal.get(Calendar.DAY_OF_MONTH);
			pcal.setTime(dateTime);
			if (pcal.get(Calendar.DAY_OF_MONTH) == day) {
				return "昨天";
			} else {
				return formatDate(dateTime, formateStr);
			}
		} else {
			return formatDate(dateTime, formateStr);
		}
	}

	/**
	 * 相对时间 某个年份不显示
	 * 
	 * @param date 日期
	 * @param formateStr 日期格式
	 * @return
	 *         如果这个日期的年份和当前时间为同一年 则不显示年份
	 */
	public static String formatRelativeTimeOmitYear(Date date, String formateStr) {
		// Takes the year from the Date via Calendar, as formatDateShortYear does, before running
		// the same relative ladder.
		if (date != null && !ValidateUtil.isBlank(formateStr)) {
			Calendar time = Calendar.getInstance();
			time.setTime(date);
			Calendar calendar = Calendar.getInstance();
			int curYear = calendar.get(Calendar.YEAR);
			int years = time.get(Calendar.YEAR);
			if (curYear == years && formateStr.contains("yy")) {
				if (formateStr.contains("yyyy")) {
					formateStr = formateStr.substring(5);
				} else {
					formateStr = formateStr.substring(3);
				}
			}
		}

		long diff = new Date().getTime() - date.getTime();
		if (diff > 48 * 3600000) {
			return formatDate(date, formateStr);
		} else if (diff < 60000) {
			return "刚刚";
		} else if (diff < 3600000) {
			long timer = diff / 1000 / 60;
			return (timer % 60) + "分钟前";
		} else if (diff < 24 * 3600000) {
			long timer = diff / 1000 / 60 / 60;
			return (timer % 24) + "小时前";
		} else if (diff < 48 * 3600000) {
			Calendar pcal = Calendar.getInstance();
			pcal.add(Calendar.DATE, -1);
			int day = pcal.get(Calendar.DAY_OF_MONTH);
			pcal.setTime(date);
			if (pcal.get(Calendar.DAY_OF_MONTH) == day) {
				return "昨天";
			} else {
				return formatDate(date, formateStr);
			}
		} else {
			return formatDate(date, formateStr);
		}

	}

	/**
	 * 获取两个日期之间的天数差
	 * 只计算天数
	 * 
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public static int daysBetween(Date startDate, Date endDate) {
		// Midnight truncation makes this count calendar days, not 24-hour spans. For example,
		// 23:59 on the 1st to 00:01 on the 2nd gives 1, and an end before the start gives a
		// negative count.
		Calendar startI = Calendar.getInstance();
		startI.setTime(startDate);
		startI.set(Calendar.HOUR_OF_DAY, 0);
		startI.set(Calendar.MINUTE, 0);
		startI.set(Calendar.SECOND, 0);
		startI.set(Calendar.MILLISECOND, 0);

		Calendar endI = Calendar.getInstance();
		endI.setTime(endDate);
		endI.set(Calendar.HOUR_OF_DAY, 0);
		endI.set(Calendar.MINUTE, 0);
		endI.set(Calendar.SECOND, 0);
		endI.set(Calendar.MILLISECOND, 0);

		int days = (int) ((endI.getTime().getTime() - startI.getTime().getTime()) / 86400000);
		return days;
	}

	/**
	 * 获取时间相对周几的信息
	 * 
	 * @param dateTime
	 * @return
	 *         周几 相对当前时间的时间一周 e.g. 本周三 下周三
	 */
	public static String formatWeekdayRelative(Date dateTime) {

		Calendar today = Calendar.getInstance();
		// Raw millisecond gap to now, time of day included. It bounds the relative-word case
		// below.
		long cts = dateTime.getTime() - today.getTimeInMillis();

		// Difference between Monday-first weekday numbers (Monday 1 through Sunday 7), not between
		// dates. Date.getDay() gives 0 for Sunday, which is mapped to 7 to match
		// toMondayFirstIndex.
		int xcts = (dateTime.getDay() == 0 ? 7 : dateTime.getDay()) - toMondayFirstIndex(today.get(Calendar.DAY_OF_WEEK));

		// 当前日(today)周几
		int whtoday = toMondayFirstIndex(today.get(Calendar.DAY_OF_WEEK));

		// Truncates to midnight and then steps back whtoday - 1 days (48 hours on a Wednesday), so
		// today ends up marking Monday 00:00 of the current week.
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		// 本周一的起始时间 (week start)
		today.add(Calendar.HOUR, -1 * (whtoday - 1) * 24);

		// 相对本周起始的时间差数
		long wdlabelcts = dateTime.getTime() - today.getTimeInMillis();
		// Anything before this Monday gets only its weekday name, with no 本 or 上.
		if (wdlabelcts < 0) {
			// 早于本周
			return dayLabel(dateTime.getDay() + 1, null);
		}

		// 当前周有返回信息的时间常量
		if (-86399999L <= cts && cts <= 86400000 * 3 && -1 <= xcts && xcts <= 2) {
			// 在此区间 天计数相对
			return relativeDayLabel(xcts, dateTime.getDay() + 1);
		} else if (wdlabelcts < 86400000 * 7) {
			// Example: on Wednesday, Sunday of this week has weekday gap 4, so it misses the
			// relative test. It lies under 7 days past Monday, so it reads 本周日. The following
			// Monday lies 7 days past this Monday and reads 下周一.
			return "本" + dayLabel(dateTime.getDay() + 1, null);
		} else if (wdlabelcts < 86400000 * 7 * 2) {
			return "下" + dayLabel(dateTime.getDay() + 1, null);
		}

		// Dates two weeks or more past this Monday get only the weekday name.
		return dayLabel(dateTime.getDay() + 1, null);
	}

	/**
	 * 获取日期块的信息
	 * 
	 * @param beginTime
	 * @param endTime
	 * @return
	 *         e.g. 2014年04月10日 今天 14:00 - 16:00
	 */
	public static String formatRange(String beginTime, String endTime) {
		// parseDateTime returns the current time for an unparseable string, so a bad beginTime is
		// shown as 今天 instead of failing.
		Date beginDate = parseDateTime(beginTime);
		Date endDate = parseDateTime(endTime);
		Calendar today = Calendar.getInstance();
		// The quoted xx survives formatting as literal text and is replaced by a day word once the
		// day distance is known.
		String stime = formatDate(beginDate, "yyyy年MM月dd日 'xx' HH:mm - ");
		String etime = formatDate(endDate, "HH:mm");
		today.set(Calendar.MILLISECOND, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.HOUR_OF_DAY, 0);

		long todaycts = today.getTimeInMillis();

		today.setTime(beginDate);
		today.set(Calendar.MILLISECOND, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.HOUR_OF_DAY, 0);

		long dlv;

		// dlv is the whole-day gap between the two midnights, times 86400000, so the three bands
		// map to today, tomorrow and the day after. Earlier or later dates replace xx with
		// nothing, which leaves two spaces between the date and the time.
		if ((dlv = (today.getTimeInMillis() - todaycts)) >= 0) {
			// dlv 为正数
			if (dlv < 86400000) {
				stime = stime.replace("xx", TODAY);
			} else if (dlv < 86400000 * 2) {
				stime = stime.replace("xx", TOMORROW);
			} else if (dlv < 86400000 * 3) {
				stime = stime.replace("xx", DAY_AFTER_TOMORROW);
			} else {
				stime = stime.replace("xx", "");
			}
		} else {
			// dlv 为负数
			stime = stime.replace("xx", "");
		}

		return stime + etime;
	}

	public static String formatRelativeDay(Date dateTime) {
		if (dateTime != null) {
			Calendar dayToday = Calendar.getInstance();
			Calendar dayOfrequest = Calendar.getInstance();
			dayToday.set(Calendar.HOUR_OF_DAY, 0);
			dayToday.set(Calendar.MINUTE, 0);
			dayToday.set(Calendar.SECOND, 0);
			dayToday.set(Calendar.MILLISECOND, 0);
			int currentYear = dayToday.get(Calendar.YEAR);

			dayOfrequest.setTime(dateTime);
			dayOfrequest.set(Calendar.HOUR_OF_DAY, 0);
			dayOfrequest.set(Calendar.MINUTE, 0);
			dayOfrequest.set(Calendar.SECOND, 0);
			dayOfrequest.set(Calendar.MILLISECOND, 0);
			int orderYear = dayOfrequest.get(Calendar.YEAR);

			long cts = dayOfrequest.getTimeInMillis() - dayToday.getTimeInMillis();
			// Uses the same midnight-to-midnight day count as dayLabelOf. Dates more than two days
			// either side print as MM月dd日 with a leading space, instead of a weekday name.
			int xcts = (int) (cts / 86400000);
			switch (xcts) {
			case -2:
				return DAY_BEFORE_YESTERDAY;
			case -1:
				return YESTERDAY;
			case 0:
				return TODAY;
			case 1:
				return TOMORROW;
			case 2:
				return DAY_AFTER_TOMORROW;
			default:
				return formatDate(dateTime, " MM月dd日");
			}
		} else {
			return "";
		}

	}

	/**
	 * 根据相对今天的天数差获取 label，超出范围时返回周几
	 * 
	 * @param xcts 相对今天的天数差
	 * @param target 目标日期
	 * @return
	 */
	private static String dayLabelForOffset(int xcts, Calendar target) {
		// Offsets -2 to 2 become relative words. Any other offset is labelled with the target's
		// weekday, which the midnight truncation in dayLabelOf leaves unchanged.
		switch (xcts) {
		case -2:
			return DAY_BEFORE_YESTERDAY;
		case -1:
			return YESTERDAY;
		case 0:
			return TODAY;
		case 1:
			return TOMORROW;
		case 2:
			return DAY_AFTER_TOMORROW;
		default:
			switch (target.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				return SUNDAY;
			case Calendar.MONDAY:
				return MONDAY;
			case Calendar.TUESDAY:
				return TUESDAY;
			case Calendar.WEDNESDAY:
				return WEDNESDAY;
			case Calendar.THURSDAY:
				return THURSDAY;
			case Calendar.FRIDAY:
				return FRIDAY;
			case Calendar.SATURDAY:
				return SATURDAY;
			default:
				return null;
			}
		}
	}

	private static int weekIndex(Calendar cal) {
		// Steps back to the Sunday that starts the calendar's week; a Wednesday (DAY_OF_WEEK 4)
		// moves back 3 days. It then adds the zone and DST offsets to get local wall-clock millis,
		// rounds to a whole epoch day and divides by 7. Sundays are exactly 7 days apart, so
		// consecutive Sunday-to-Saturday weeks get consecutive indexes, and the rounding absorbs
		// any leftover hours.
		Calendar start = (Calendar) cal.clone();
		start.add(Calendar.DATE, Calendar.SUNDAY - start.get(Calendar.DAY_OF_WEEK));
		long local = start.getTimeInMillis() + start.get(Calendar.ZONE_OFFSET) + start.get(Calendar.DST_OFFSET);
		return (int) Math.floor(Math.round(local / 86400000.0) / 7.0);
	}

	/**
	 * 获取相对时间
	 * 
	 * @param beginDate
	 * @return e.g. 本周三 下周三 上周三
	 */
	@SuppressWarnings("deprecation")
	public static String formatRelativeWeek(Date beginDate) {
		Calendar today = Calendar.getInstance();
		Calendar cdate = Calendar.getInstance();

		today.set(Calendar.MILLISECOND, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.HOUR_OF_DAY, 0);

		int currentWeek = weekIndex(today);
		long cts = today.getTimeInMillis();
		cdate.setTime(beginDate);
		cdate.set(Calendar.MILLISECOND, 0);
		cdate.set(Calendar.SECOND, 0);
		cdate.set(Calendar.MINUTE, 0);
		cdate.set(Calendar.HOUR_OF_DAY, 0);
		int dayOfWeek = cdate.get(Calendar.DAY_OF_WEEK);
		int weekofday = weekIndex(cdate);
		long xcts = cdate.getTimeInMillis() - cts;
		// For today or a future date within 14 days, the Sunday-based week indexes are compared.
		// Any later date gets only a weekday name.
		if (xcts >= 0) {
			if (xcts < 86400000 * 14) {
				// Sunday (1) is counted with the week before it, so weeks run Monday to Sunday. A
				// Sunday whose week index is one past today's still reads as "本".
				if ((weekofday == currentWeek && dayOfWeek != 1) || ((weekofday - currentWeek == 1 && dayOfWeek == 1))) {
					return "本" + weekdayName(dayOfWeek);
				} else {
					// Moves the date back 7 days; if that lands in today's Monday-to-Sunday week,
					// the original date was in next week. Example: on Wednesday, next Thursday is
					// 8 days out and its index is one past today's, and it is not a Sunday.
					// Stepping back gives this Thursday, so the result is 下周四.
					cdate.add(Calendar.WEEK_OF_MONTH, -1);
					if (weekIndex(cdate) == currentWeek || ((weekIndex(cdate) - currentWeek == 1 && dayOfWeek == 1))) {
						return "下" + weekdayName(dayOfWeek);
					} else {
						return weekdayName(dayOfWeek);
					}
				}
			} else {
				return weekdayName(dayOfWeek);
			}
		} else {
			if (xcts >= (-86400000 * 14)) {
				// 上周或一周
				if (weekofday == currentWeek && dayOfWeek != 1) {
					return "本" + weekdayName(dayOfWeek);
				} else {
					// Past dates step forward 7 days instead. Example: on Wednesday, last Sunday
					// shares today's Sunday-based index but is kept out of 本 by the Sunday check.
					// One week later it is a Sunday one index ahead, so it reads 上周日.
					cdate.add(Calendar.WEEK_OF_MONTH, +1);
					if (weekIndex(cdate) == currentWeek || ((weekIndex(cdate) - currentWeek == 1 && dayOfWeek == 1))) {
						return "上" + weekdayName(dayOfWeek);
					} else {
						return weekdayName(dayOfWeek);
					}
				}
			} else {
				// 往期非一周
				return weekdayName(dayOfWeek);
			}
		}
	}

	/**
	 * 字符串转换为日期
	 * 
	 * @param date
	 *            yyyy-MM-dd'T'HH:mm:ssZ 格式的日期字符串
	 * @return
	 */
	public static Date parseDateTime(String date) {
		// A parse failure prints the stack trace and returns the current time instead of null, so
		// callers cannot tell a bad string from now.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		try {
			return formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			return new Date();
		}
	}

	/**
	 * 字符串转换为日期
	 * 
	 * @param date
	 *            日期字符串 2014-1-2 10:00
	 * @return
	 */
	public static Date parseShortDateTime(String date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			return formatter.parse(date);
		} catch (ParseException e) {
			// 解析失败时返回当前时间
			return new Date();
		}
	}

	/**
	 * 字符串转化为格式化日期
	 * 
	 * @param dateStr 要格式化的字符串
	 * @param formatStr 字符串的日期格式
	 * @return
	 */
	public static Date parseDate(String dateStr, String formatStr) {
		// Same fallback: an unparseable dateStr yields the current time.
		SimpleDateFormat dfs = new SimpleDateFormat(formatStr);
		Date begin;
		try {
			begin = dfs.parse(dateStr);
		} catch (ParseException e) {
			e.printStackTrace();
			return new java.util.Date();
		}
		return begin;
	}

	/**
	 * 相对当前时间向后的时间
	 * 默认日期规则
	 * 
	 * @param date
	 * @return
	 */
	public static String formatTimeAgo(Date date) {
		// Coarse elapsed-time text built with truncating division, where months count as 30 days
		// and years as 360. Example: 100 days is past 30 days but under 360, so 100 / 30 gives
		// 3个月前. A future date gives a negative value and reads 刚刚.
		long l = new Date().getTime() - date.getTime();
		if (l < 60000) {
			return "刚刚";
		} else if (l < 3600000) {
			return l / 60000 + "分钟前";
		} else if (l < 24 * 3600000) {
			return l / 3600000 + "小时前";
		} else if (l < 30 * 24 * 3600000l) {
			return l / (24 * 3600000l) + "天前";
		} else if (l < 12 * 30 * 24 * 3600000l) {
			return l / (30 * 24 * 3600000l) + "个月前";
		} else {
			return l / (12 * 30 * 24 * 3600000l) + "年前";
		}
	}

	/**
	 * 
	 * @param date
	 * @return
	 */
	public static String formatRecentDay(Date date) {
		Date now = new Date();
		long elapsedMillis = now.getTime() - date.getTime();
		String day = "";

		if (elapsedMillis < 24 * 3600000l) {
			// Within 24 hours, a different weekday number means the date was before today's
			// midnight, giving 一天前; the same weekday shows the clock time. Example: at 08:00, a
			// date at 22:00 the previous evening reads 一天前.
			if (now.getDay() != date.getDay()) {
				return "一天前";
			} else {
				return formatDate(date, "HH:mm");
			}
		} else if (elapsedMillis < 72 * 3600000l) {
			// Between 24 and 72 hours reads 三天前; anything older reads 一周前.
			day = "三天前";
		} else {
			day = "一周前";
		}

		return day;
	}

	/**
	 * 格式化时间字符串
	 * 
	 * @param arg
	 * @return
	 */
	public static Timestamp parseTimestamp(String arg) {

		// Locale.ENGLISH lets the EEE MMM pattern read English day and month names, as in
		// Date.toString output.
		Locale locale = Locale.ENGLISH;
		SimpleDateFormat format = null;
		// Null or empty input returns null. Otherwise the patterns are tried in turn and the first
		// successful parse wins. Putting the longest numeric pattern first matters because
		// parse(String) ignores trailing text: yyyy-MM-dd tried first would accept a string with a
		// time and drop the time.
		if (arg == null || "".equals(arg)) {
			return null;
		}
		try {
			format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale);
			return new Timestamp(format.parse(arg).getTime());
		} catch (ParseException e) {
			try {
				format = new SimpleDateFormat("yyyy-MM-dd HH:mm", locale);
				return new Timestamp(format.parse(arg).getTime());
			} catch (ParseException e1) {
				try {
					format = new SimpleDateFormat("yyyy-MM-dd", locale);
					return new Timestamp(format.parse(arg).getTime());
				} catch (ParseException e2) {
					try {
						format = new SimpleDateFormat("yyyy-MM", locale);
						return new Timestamp(format.parse(arg).getTime());
					} catch (ParseException e3) {
						try {
							format = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", locale);
							return new Timestamp(format.parse(arg).getTime());
						} catch (Exception e4) {
							try {
								format = new SimpleDateFormat("yyyy年MM月dd日 HH点mm分ss秒", locale);
								return new Timestamp(format.parse(arg).getTime());
							} catch (Exception e5) {
								try {
									format = new SimpleDateFormat("yyyy年MM月dd日", locale);
									return new Timestamp(format.parse(arg).getTime());
								} catch (Exception e6) {
									try {
										format = new SimpleDateFormat("yyyy年MM月", locale);
										return new Timestamp(format.parse(arg).getTime());
									} catch (Exception e7) {
										// Every pattern failed. The stack trace printed is the one
										// from the first attempt.
										e.printStackTrace();
										return null;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 根据开始时间 获取相对时间 默认日期规则
	 * 
	 * @param standerDateStr yyyy-MM-dd'T'HH:mm+0800
	 * @return
	 */
	public static String formatServerTimeDefault(String standerDateStr) {
		// A null pattern selects formatServerTime's default layout, which is month-day, the
		// bracketed day label and then the time.
		return formatServerTime(standerDateStr, null);
	}

	/**
	 * 获取dayInWeek label
	 * 
	 * @param dayInWeek
	 * @return e.g. 周五 周三
	 */
	public static String weekdayName(int dayInWeek) {
		// Expects Calendar DAY_OF_WEEK numbering, 1 for Sunday to 7 for Saturday. Any other value
		// returns the 今天 label.
		switch (dayInWeek) {
		case Calendar.SUNDAY:
			return SUNDAY;
		case Calendar.MONDAY:
			return MONDAY;
		case Calendar.TUESDAY:
			return TUESDAY;
		case Calendar.WEDNESDAY:
			return WEDNESDAY;
		case Calendar.THURSDAY:
			return THURSDAY;
		case Calendar.FRIDAY:
			return FRIDAY;
		case Calendar.SATURDAY:
			return SATURDAY;
		}

		return TODAY;
	}

	/**
	 * 切换星期几
	 * 
	 * @param dayInWeek
	 * @return
	 */
	public static int toMondayFirstIndex(int dayInWeek) {

		// Maps Calendar numbering to Monday-first: Monday 2 becomes 1, Saturday 7 becomes 6 and
		// Sunday 1 becomes 7.
		return dayInWeek != Calendar.SUNDAY ? dayInWeek - 1 : 7;
	}
}
