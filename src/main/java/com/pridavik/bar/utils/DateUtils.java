/*
 * Date and time helpers for display and parsing: output goes through Android's DateFormat.format,
 * parsing goes through SimpleDateFormat, and the shared pattern strings are public static fields
 * that most methods read at call time. Parsing failures are swallowed and replaced by a fallback
 * that differs by method (null, 0, the current time, an empty string or the input itself), so
 * callers must know which one each method uses. Relative labels such as 今天 and 昨天 come from
 * millisecond strings, read with StringUtils.toLongOrZero. The code compares them with the start
 * of the current day or of a given reference time. Regex validators for phone numbers and email
 * addresses also live here.
 */
package com.pridavik.bar.utils;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The suppression covers SimpleDateFormat instances built without an explicit Locale, so parsing
 * and formatting here follow the device default locale.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

	public String getDateTimePattern() {
		return DateUtils.DATE_TIME_PATTERN;
	}

	/**
	 * Reads DATE_TIME_PATTERN at each call, so reassigning that public field changes the output of
	 * this method and of the other default-pattern methods.
	 */
	public static String getNow() {
		return DateFormat.format(DATE_TIME_PATTERN, System.currentTimeMillis())
				.toString();
	}

	public static String formatNow(String DATE_PATTERN) {
		return DateFormat.format(DATE_PATTERN, System.currentTimeMillis())
				.toString();
	}

	/**
	 * 取给定时间当天的日期（yyyy-MM-dd）
	 * 
	 * @param time 毫秒时间
	 * @return 当天零点的日期
	 * @throws ParseException
	 */
	public static Date toDate(long time) throws ParseException {
		// Formatting the millis as yyyy-MM-dd and parsing that text back drops the time of day,
		// giving local midnight of the same day; e.g. a time at 15:40 returns 00:00:00 of that
		// day.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.parse(DateFormat.format("yyyy-MM-dd", time).toString());
	}

	/**
	 * 取明天
	 * 
	 * @param DATE_PATTERN 日期格式
	 * @return 按格式输出的明天日期，出错时返回空字符串
	 */
	public static String getTomorrow(String DATE_PATTERN) {
		// An invalid DATE_PATTERN makes the SimpleDateFormat constructor throw, which the catch
		// turns into the empty string; Calendar.add carries across month and year ends, so the
		// last day of December yields the first of January.
		Date dt = null;
		String mdata = "";
		try {
			dt = new Date();// 如果不需要格式,可直接用dt,dt就是当前系统时间
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);// 设置显示格式
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(dt);
			// 把日期往后增加一天.整数往后推,负数往前移动
			calendar.add(calendar.DATE, 1);
			// 这个时间就是日期往后推一天的结果
			dt = calendar.getTime();

			mdata = sdf.format(dt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mdata;

	}

	/**
	 * 取昨天
	 * 
	 * @param DATE_PATTERN 日期格式
	 * @return 按格式输出的昨天日期，出错时返回空字符串
	 */
	public static String getYesterday(String DATE_PATTERN) {
		// Mirrors getTomorrow with -1: a bad pattern returns "", and the first of January steps
		// back to the last day of December of the previous year.
		Date dt = null;
		String mdata = "";
		try {
			dt = new Date();// 如果不需要格式,可直接用dt,dt就是当前系统时间
			SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);// 设置显示格式
			Calendar calendar = new GregorianCalendar();
			calendar.setTime(dt);
			// 把日期往前移动一天.整数往后推,负数往前移动
			calendar.add(calendar.DATE, -1);
			// 这个时间就是日期往前移一天的结果
			dt = calendar.getTime();
			mdata = sdf.format(dt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mdata;
	}

	/**
	 * 按指定格式格式化毫秒时间
	 */
	public static String formatTime(long time, String timePattern) {
		return DateFormat.format(timePattern, time).toString();
	}

	/**
	 * 按默认的日期时间格式格式化毫秒时间
	 */
	public static String formatTimeDefault(long time) {
		return DateFormat.format(DATE_TIME_PATTERN, time).toString();
	}

	/**
	 * These patterns are mutable public statics shared by the whole class, so any reassignment is
	 * seen by every later call that uses them.
	 */
	public static String DATE_TIME_PATTERN = "yyyy-MM-dd kk:mm:ss";
	public static String SHORT_DATE_TIME_PATTERN = "MM-dd    kk:mm:ss";
	public static String DATE_PATTERN = "yyyy-MM-dd";
	public static String DATE_MINUTE_PATTERN = "yyyy-MM-dd hh:mm";
	public static String TIME_PATTERN = "kk:mm";
	public static String CHINESE_DATE_PATTERN = "MM月dd日";
	public static String SLASH_DATE_PATTERN = "MM/dd";

	/**
	 * Equals the length of WEEK_NAMES and bounds the index check in getWeekDay.
	 */
	public static final int DAY_OF_WEEK = 7;

	/**
	 * Index 0 is Sunday because Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday) and
	 * getWeekDay subtracts one.
	 */
	public static String[] WEEK_NAMES = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };

	public static String formatDate(Date date) {
		String ret = null;
		ret = DateFormat.format(DATE_TIME_PATTERN, date).toString();
		return ret;

	}

	public static Date parseDate(String str) {

		// Delegates with DATE_TIME_PATTERN, so the input must carry both date and time; a
		// ParseException yields null.
		return parseDate(str, DATE_TIME_PATTERN);
	}

	public static String convertChineseDate(String chineseDate,
			String oldPattern) {
		// The Chinese month-day pattern has no year, so the parsed Date falls in 1970 and any year
		// in oldPattern shows 1970; e.g. "03月05日" with "MM/dd" gives "03/05", while text that
		// fails to parse is returned unchanged.
		Date date = parseDate(chineseDate, CHINESE_DATE_PATTERN);
		if (date != null) {
			return DateFormat.format(oldPattern, date).toString();
		}
		return chineseDate;
	}

	public static String formatDateOrNow(String time, String oldPattern) {
		// An unparseable time silently becomes the current time formatted with oldPattern, so
		// callers cannot tell a failure from a timestamp of now.
		Date date = parseDate(time, DATE_TIME_PATTERN);
		if (date == null) {
			return DateFormat.format(oldPattern, System.currentTimeMillis())
					.toString();
		}
		return DateFormat.format(oldPattern, date).toString();
	}

	/**
	 * 得到精确到分的日期格式时间戳（1970年至今的毫秒数）
	 * 
	 * @param time
	 * @return
	 */
	public static long parseMinuteMillis(String time) {
		// Expects date plus hour and minute text without seconds; a ParseException returns the
		// current time rather than an error value.
		Date ret = parseDate(time, "yyyy-MM-dd kk:mm");
		if (ret == null) {
			return System.currentTimeMillis();
		} else {
			return ret.getTime();
		}
	}

	public static long parseDateMillis(String time, String pattern) {
		// The empty check runs first, so empty input returns the current time without going
		// through parseDate and its printed stack trace.
		if (StringUtils2.isEmpty(time)) {
			return System.currentTimeMillis();
		} else {
			Date ret = parseDate(time, pattern);
			if (ret == null) {
				return System.currentTimeMillis();
			} else {
				return ret.getTime();
			}
		}
	}

	/**
	 * 根据指定的格式解析字符串成java.util.Date.
	 * @param strDate 日期的字符串表示
	 * @param pattern 日期字符串的格式，如“yyyy-MM-dd hh:mm:ss”
	 * @return 日期Date的对象
	 */
	public static Date parseDate(String strDate, String pattern) {
		Date ret = null;
		// A ParseException is printed and becomes null, but other exceptions, such as one from an
		// invalid pattern, reach the caller; DateFormat.parse(String) also accepts text with
		// trailing characters after a match.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		try {
			ret = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 按指定格式格式化日期
	 * @param date
	 * @param pattern 日期格式，如“yyyy-MM-dd”
	 * @return
	 */
	public static String formatDate(Date date, String pattern) {
		String ret = DateFormat.format(pattern, date).toString();
		return ret;
	}

	/**
	 * 获取日期的星期名称,如"周日","周一"
	 * @param date
	 * @return 星期名称
	 */
	public static String getWeekDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		String ret = null;
		int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
		// Saturday gives 7 and maps to WEEK_NAMES[6], 周六; null is returned only if the value falls
		// outside 1 to 7.
		if (weekDay >= 1 && weekDay <= DAY_OF_WEEK) {
			ret = WEEK_NAMES[weekDay - 1];
		}
		return ret;

	}

	/**
	 * 格式化时间为时分的形式(不足两位以0补全)
	 * @param hour 时
	 * @param minute 分
	 * @return "hh:mm"的时间格式字符串
	 */
	public static String formatHourMinute(int hour, int minute) {
		String hourHour = StringUtils.toStringOrEmpty(hour);
		String minuteStr = StringUtils.toStringOrEmpty(minute);
		// Pads each part to two digits: hour 7 and minute 5 give "07:05", while 12 and 30 pass
		// through as "12:30".
		if (hourHour.length() == 1) {
			hourHour = "0" + hourHour;
		} else if (hourHour.length() == 0) {
			hourHour = "00";
		}
		if (minuteStr.length() == 1) {
			minuteStr = "0" + minuteStr;
		} else if (minuteStr.length() == 0) {
			minuteStr = "00";
		}
		return new StringBuilder(hourHour).append(":").append(minuteStr)
				.toString();
	}

	/**
	 * 得到时间差的友好表示
	 * 
	 * @param timeLen 要格式化的毫秒数
	 * */
	public static String formatDuration(long timeLen) {
		// Splits the millis into whole days, then hours, minutes and seconds from the remainders,
		// dropping leftover milliseconds; e.g. 90061000 gives "1 days 1 hours 1 minutes 1 seconds
		// " with a trailing space.
		long days = timeLen / (60 * 60 * 1000 * 24);

		long hours = (timeLen % (60 * 60 * 1000 * 24)) / (60 * 60 * 1000);

		long minutes = (timeLen % (60 * 60 * 1000)) / (60 * 1000);

		long seconds = (timeLen % (60 * 1000)) / 1000;
		StringBuilder ret = new StringBuilder().append(days).append(" days ")
				.append(hours).append(" hours ").append(minutes)
				.append(" minutes ").append(seconds).append(" seconds ");
		return ret.toString();
	}

	/**
	 * 将给定时钟和分钟的字符串包装成 时间戳
	 * @param format 被解析的时间格式
	 * @param time 时分格式字符串
	 * @return 解析失败时返回0
	 */
	public static long parseTimeMillis(String format, String time) {
		long ret = 0;
		// Fields absent from format default to 1970-01-01 in the default time zone, so "08:30"
		// with "HH:mm" gives 30600000 in a UTC zone; a ParseException returns 0.
		SimpleDateFormat ff = new SimpleDateFormat(format);
		try {
			ret = ff.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static boolean isMobileNumber(String mobiles) {
		// Accepts exactly 11 digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus 0, 2
		// or 5 to 9, followed by eight more digits.
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,2,5-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	public static boolean isEmail(String email) {
		Pattern p = Pattern
				.compile("^[A-Za-z0-9][\\w\\._]*[a-zA-Z0-9]+@[A-Za-z0-9-_]+\\.([A-Za-z]{2,4})");
		Matcher m = p.matcher(email);
		return m.matches();
	}

	/**
	 * 当天只显示时分，否则显示日期
	 * 
	 * @param time
	 * @return
	 */
	public static String formatChatTime(String time) {
		// Both sides are compared as yyyy-MM-dd text: a time on the current day returns its hour
		// and minute, and any other day returns its date. Unparseable text is read as now by
		// formatDateOrNow and so shows the current hour and minute.
		String now = DateUtils.formatNow(DATE_PATTERN);
		String date = formatDateOrNow(time, DATE_PATTERN);
		// 当天
		if (now.equals(date)) {
			return formatDateOrNow(time, TIME_PATTERN);
		} else {
			// 不是当天
			return date;
		}
	}

	/**
	 * 格式化成今天，昨天，日期
	 * 
	 * @param time 毫秒时间的字符串
	 * @return 出错时返回null
	 */
	public static String formatDayLabel(String time) {
		String ret = "";
		if (StringUtils2.isEmpty(time)) {
			return ret;
		}
		try {
			// The input must be epoch millis as text; empty text, or text that does not parse to a
			// nonzero long, returns "".
			long timeL = StringUtils.toLongOrZero(time);

			if (timeL == 0) {
				return ret;
			}

			Calendar now = Calendar.getInstance();
			Date timeDate = new Date(
					StringUtils.toLongOrZero(time));
			Calendar target = Calendar.getInstance();
			target.setTime(timeDate);

			// Zeroing both calendars to midnight makes the difference a count of whole days, so
			// times at 23:59 and 00:01 on consecutive days differ by one.
			now.set(Calendar.HOUR_OF_DAY, 0);
			now.set(Calendar.MINUTE, 0);
			now.set(Calendar.SECOND, 0);
			now.set(Calendar.MILLISECOND, 0);

			target.set(Calendar.HOUR_OF_DAY, 0);
			target.set(Calendar.MINUTE, 0);
			target.set(Calendar.SECOND, 0);
			target.set(Calendar.MILLISECOND, 0);
			long timeDiff = target.getTimeInMillis() - now.getTimeInMillis();
			// E.g. a time from yesterday gives -86400000 and dayDiff -1, so 昨天; today gives 0 and
			// 今天; any future day, or a day two or more back, gets the MM月dd日 date.
			int dayDiff = (int) (timeDiff / (1000 * 3600 * 24));
			if (dayDiff > 0 || dayDiff < -1) {
				// 1,-2,-3等等...
				SimpleDateFormat df = new SimpleDateFormat(CHINESE_DATE_PATTERN);
				ret = df.format(timeDate);
			} else {
				switch (dayDiff) {
				case -1:
					ret = "昨天";
					break;
				case 0:
					ret = "今天";
					break;
				default:
					break;
				}
			}

		} catch (Exception e) {
			// Unlike the empty-input and zero cases, which return "", an exception here returns
			// null.
			ret = null;
		}
		return ret;
	}

	/**
	 * 格式化成今天，昨天，日期；不是时间戳时原样返回
	 * 
	 * @param time 毫秒时间的字符串
	 * @return
	 */
	public static String formatDayOrDate(String time) {
		if (StringUtils2.isEmpty(time)) {
			return "";
		}
		String ret = time;
		try {
			long timeL = StringUtils.toLongOrZero(time);
			if (timeL == 0) {
				return ret;
			}

			Date originalTime = new Date(
					StringUtils.toLongOrZero(time));
			Calendar.getInstance().setTime(originalTime);
			// target stays at the current time while today and yesterday are built, so they become
			// the start of the current day and of the day before; target is only set to the input
			// afterwards.
			Calendar target = Calendar.getInstance();

			Calendar today = Calendar.getInstance();
			today.set(Calendar.YEAR, target.get(Calendar.YEAR));
			today.set(Calendar.MONTH, target.get(Calendar.MONTH));
			today.set(Calendar.DAY_OF_MONTH, target.get(Calendar.DAY_OF_MONTH));
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);

			Calendar yesterday = Calendar.getInstance();
			yesterday.set(Calendar.YEAR, target.get(Calendar.YEAR));
			yesterday.set(Calendar.MONTH, target.get(Calendar.MONTH));
			// On the first of a month the day becomes 0, and the lenient Calendar rolls it back to
			// the last day of the previous month.
			yesterday.set(Calendar.DAY_OF_MONTH,
					target.get(Calendar.DAY_OF_MONTH) - 1);
			yesterday.set(Calendar.HOUR_OF_DAY, 0);
			yesterday.set(Calendar.MINUTE, 0);
			yesterday.set(Calendar.SECOND, 0);

			target.setTime(originalTime);

			// Any time after the start of today, including future times, reads 今天; times during
			// yesterday read 昨天; older ones get the MM月dd日 date.
			if (target.after(today)) {
				// 今天
				ret = "今天";
			} else if (target.before(today) && target.after(yesterday)) {
				// 昨天
				ret = "昨天";
			} else {
				// 两天前
				SimpleDateFormat df = new SimpleDateFormat(CHINESE_DATE_PATTERN);
				ret = df.format(originalTime);
			}

		} catch (Exception e) {
			// 出错时原样返回
		}
		return ret;
	}

	/**
	 * 按给定格式与今天、昨天比较，相同时返回“今天”、“昨天”，否则返回格式化后的日期
	 */
	public static String formatRelativeDate(String time,
			String gapDatePattern) {
		String ret = "";
		if (StringUtils2.isEmpty(time)) {
			return ret;
		}
		try {
			long timeLong = StringUtils.toLongOrZero(time);
			if (timeLong == 0) {
				// Text that is not a millis number is treated as an MM月dd日 date and re-rendered
				// with gapDatePattern, or returned unchanged if that parse fails.
				return convertChineseDate(time, gapDatePattern);
			}

			Date originalTime = new Date(
					StringUtils.toLongOrZero(time));
			Calendar.getInstance().setTime(originalTime);
			// As in formatDayOrDate, target stays at the current time while today and yesterday
			// are built from it.
			Calendar target = Calendar.getInstance();

			Calendar today = Calendar.getInstance();
			today.set(Calendar.YEAR, target.get(Calendar.YEAR));
			today.set(Calendar.MONTH, target.get(Calendar.MONTH));
			today.set(Calendar.DAY_OF_MONTH, target.get(Calendar.DAY_OF_MONTH));
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);

			Calendar yesterday = Calendar.getInstance();
			yesterday.set(Calendar.YEAR, target.get(Calendar.YEAR));
			yesterday.set(Calendar.MONTH, target.get(Calendar.MONTH));
			yesterday.set(Calendar.DAY_OF_MONTH,
					target.get(Calendar.DAY_OF_MONTH) - 1);
			yesterday.set(Calendar.HOUR_OF_DAY, 0);
			yesterday.set(Calendar.MINUTE, 0);
			yesterday.set(Calendar.SECOND, 0);

			target.setTime(originalTime);
			SimpleDateFormat df = new SimpleDateFormat(gapDatePattern);

			// The comparison is between formatted strings, so it works at the granularity of
			// gapDatePattern: with yyyy-MM-dd a match means the same calendar day, and a
			// non-matching time is returned in that format.
			ret = df.format(originalTime);
			String yesterdayStr = df.format(yesterday.getTime());
			if (ret.equals(df.format(today.getTime()))) {
				// 今天
				ret = "今天";
			} else if (ret.equals(yesterdayStr)) {
				// 昨天
				ret = "昨天";
			}

		} catch (Exception e) {
			// Any exception, including one from an invalid gapDatePattern, gives "".
			ret = "";
		}
		return ret;
	}

	/**
	 * 同上，但以paramTime所在的日期作为“今天”
	 */
	public static String formatRelativeTo(String time, String paramTime,
			String gapDatePattern) {
		String ret = "";
		if (StringUtils2.isEmpty(time)
				|| StringUtils2.isEmpty(paramTime)) {
			return ret;
		}
		try {
			long timeLong = StringUtils.toLongOrZero(time);
			long timeLong2 = StringUtils.toLongOrZero(paramTime);
			// Both strings must be nonzero millis text, otherwise "" is returned.
			if (timeLong == 0 || timeLong2 == 0) {
				return ret;
			}

			Date originalTime = new Date(
					StringUtils.toLongOrZero(time));
			Date paramDate = new Date(
					StringUtils.toLongOrZero(paramTime));
			Calendar target = Calendar.getInstance();
			// The reference day is paramTime rather than the clock, so time is labelled 今天 when it
			// falls on paramTime's date and 昨天 on the date before.
			target.setTime(paramDate);

			Calendar today = Calendar.getInstance();
			today.set(Calendar.YEAR, target.get(Calendar.YEAR));
			today.set(Calendar.MONTH, target.get(Calendar.MONTH));
			today.set(Calendar.DAY_OF_MONTH, target.get(Calendar.DAY_OF_MONTH));
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);

			Calendar yesterday = Calendar.getInstance();
			yesterday.set(Calendar.YEAR, target.get(Calendar.YEAR));
			yesterday.set(Calendar.MONTH, target.get(Calendar.MONTH));
			yesterday.set(Calendar.DAY_OF_MONTH,
					target.get(Calendar.DAY_OF_MONTH) - 1);
			yesterday.set(Calendar.HOUR_OF_DAY, 0);
			yesterday.set(Calendar.MINUTE, 0);
			yesterday.set(Calendar.SECOND, 0);

			SimpleDateFormat df = new SimpleDateFormat(gapDatePattern);

			ret = df.format(originalTime);
			String todayStr = df.format(today.getTime());
			String yesterdayStr = df.format(yesterday.getTime());
			if (ret.equals(todayStr)) {
				// 今天
				ret = "今天";
			} else if (ret.equals(yesterdayStr)) {
				// 昨天
				ret = "昨天";
			}

		} catch (Exception e) {
			ret = "";
		}
		return ret;
	}

	/**
	 * 获取给定日期所在月的全部日期
	 */
	private static List<Date> getDaysOfMonth(Date currentDate) {
		List<Date> days = new ArrayList<Date>();
		Calendar c = Calendar.getInstance();
		c.setTime(currentDate);
		// Starts from the first of the month and adds a day until the month changes, so the list
		// holds 28 to 31 dates, each with currentDate's time of day.
		c.set(Calendar.DATE, 1);
		int currentMonth = c.get(Calendar.MONTH);
		while (c.get(Calendar.MONTH) == currentMonth) {
			days.add(c.getTime());
			c.add(Calendar.DATE, 1);
		}
		return days;
	}

	/**
	 * 获取给定日期所在月从1号起的7天
	 * @param currentDate 给定日期
	 * @return
	 */
	public static List<Date> getWeekDates(Date currentDate) {
		List<Date> days = new ArrayList<Date>();
		Calendar c = Calendar.getInstance();
		c.setTime(currentDate);
		// Always starts at the first of currentDate's month and returns seven consecutive dates
		// whatever currentDate's day is, so a call on the 20th still gives the 1st to the 7th.
		c.set(Calendar.DATE, 1);

		for (int i = 0; i < 7; i++) {
			days.add(c.getTime());
			c.add(Calendar.DATE, 1);
		}
		return days;
	}

	public static List<String> getWeekDateStrings() {
		Date currentDate = new Date();
		List<Date> weekOfDates = getWeekDates(currentDate);
		List<String> ret = new ArrayList<String>();
		for (Date date : weekOfDates) {
			// Turns the seven dates from getWeekDates for the current month into yyyy-MM-dd
			// strings.
			ret.add(formatDate(date, DateUtils.DATE_PATTERN));
		}
		return ret;
	}
}
