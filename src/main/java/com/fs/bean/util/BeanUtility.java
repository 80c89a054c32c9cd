package com.fs.bean.util;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Reads numbers, dates and timestamps from text, compares them and moves dates by months. A text
 * that cannot be read gives null.
 */
public class BeanUtility {

	private static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static BigDecimal parseBigDecimal(String text) {
		try {
			return isBlank(text) ? null : new BigDecimal(text.trim());
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	/**
	 * Reads yyyy-MM-dd.
	 */
	public static Date parseDate(String text) {
		try {
			return isBlank(text) ? null : java.sql.Date.valueOf(text.trim());
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}

	/**
	 * Reads yyyy-MM-dd HH:mm:ss[.fff], or a date alone.
	 */
	public static Timestamp parseTimestamp(String text) {
		if (isBlank(text)) {
			return null;
		}
		try {
			return Timestamp.valueOf(text.trim());
		} catch (IllegalArgumentException ex) {
			Date date = parseDate(text);
			return date == null ? null : new Timestamp(date.getTime());
		}
	}

	private static int compareNull(Object o1, Object o2) {
		return o1 == null ? (o2 == null ? 0 : -1) : 1;
	}

	private static int compareText(Date d1, Date d2, String picture) {
		if (d1 == null || d2 == null) {
			return compareNull(d1, d2);
		}
		SimpleDateFormat format = new SimpleDateFormat(picture);
		return format.format(d1).compareTo(format.format(d2));
	}

	/**
	 * Compares by day; a null argument sorts first.
	 */
	public static int compareDate(Date d1, Date d2) {
		return compareText(d1, d2, "yyyyMMdd");
	}

	/**
	 * Compares the time of day; a null argument sorts first.
	 */
	public static int compareTime(Date t1, Date t2) {
		return compareText(t1, t2, "HHmmssSSS");
	}

	/**
	 * A null argument sorts first.
	 */
	public static int compareTimestamp(Timestamp t1, Timestamp t2) {
		return (t1 == null || t2 == null) ? compareNull(t1, t2) : t1.compareTo(t2);
	}

	/**
	 * Adds calendar months; the day is kept where the month has it, else its last day is taken.
	 */
	public static java.sql.Date plusMonth(Date date, int months) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.MONTH, months);
		return new java.sql.Date(cal.getTimeInMillis());
	}

	public static java.sql.Date minusMonth(Date date, int months) {
		return plusMonth(date, -months);
	}
}
