package com.fs.bean.util;

import java.util.Date;

/**
 * The span between two instants, in hours, minutes, seconds and milliseconds.
 */
public class Timing {

	private long span;

	private Timing(long span) {
		this.span = span;
	}

	public static Timing differ(Date from, Date to) {
		return new Timing(to.getTime() - from.getTime());
	}

	public long getHour() { return span / 3600000L; }
	public long getMinute() { return span / 60000L % 60; }
	public long getSecond() { return span / 1000L % 60; }
	public long getMillisecond() { return span % 1000L; }
}
