/*
 * Converts between epoch-millisecond strings and display text in the default time zone. Output is
 * "MM月dd" and "HH:mm", optionally with a weekday name between them. parseDateTime reads
 * "yyyy-MM-dd HH:mm" back to milliseconds. Formatters are built on each call, so none is shared
 * between threads.
 */
package com.elvotor.fuaidai.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 格式化不同日期
 * 
 */
public final class DateFormatUtil {

	private static String[] WEEKDAY_NAMES = new String[] { "星期天", "星期一", "星期二",
			"星期三", "星期四", "星期五", "星期六" };

	/**
	 * 格式化为带星期几的日期
	 * 
	 * @param dateInLong
	 * @return
	 */
	public static String formatWeekdayDateTime(String dateInLong) {

		// Long.parseLong throws NumberFormatException for null or non-numeric input, and nothing
		// here catches it.
		long date = Long.parseLong(dateInLong);
		SimpleDateFormat mdSdf = new SimpleDateFormat("MM月dd");
		SimpleDateFormat fhmSdf = new SimpleDateFormat("HH:mm");
		Date d = new Date(date);
		String dmd = mdSdf.format(d);
		String dhm = fhmSdf.format(d);
		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		String week = "";
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index - 1 selects from
		// WEEKDAY_NAMES, which starts at Sunday.
		int index = cal.get(Calendar.DAY_OF_WEEK);
		if (index > 0 && index <= 7) {
			week = WEEKDAY_NAMES[index - 1];
		}
		return dmd + " " + week + " " + dhm;
	}

	public static String formatDateTime(String time) {

		long date = Long.parseLong(time);
		SimpleDateFormat mdSdf = new SimpleDateFormat("MM月dd");
		SimpleDateFormat fhmSdf = new SimpleDateFormat("HH:mm");
		Date d = new Date(date);
		String dmd = mdSdf.format(d);
		String dhm = fhmSdf.format(d);
		return dmd + " " + dhm;
	}

	/**
	 * 将输入的时间字符串转换为long类型
	 * 
	 * @param dateTime
	 *            日期格式如:2013-09-09 11:36
	 * @return
	 */
	public static long parseDateTime(String dateTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// -1 is returned when parsing fails, so callers must test for it; DateFormat.parse may
		// also succeed while ignoring any text after the minutes.
		long time = -1;
		try {
			Date mDateBegin = sdf.parse(dateTime);
			time = mDateBegin.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
}
