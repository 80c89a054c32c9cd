/*
 * Runs the TestDate, TestMonth and TestFormat programs through Output.of and checks their printed
 * text, then checks BeanUtility's parsing, null-first comparisons and month arithmetic directly.
 */
package com.fs.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fs.bean.util.BeanUtility;

import java.sql.Date;
import java.sql.Timestamp;

import org.junit.Test;

public class UtilityProgramsTest {

	@Test
	public void testDateShowsTheInstantThreeTimes() throws Exception {
		String out = Output.of(() -> TestDate.main(new String[] { "2017-08-17 17:17:17.123", "yyyy-MM-dd HH:mm:ss.SSS" }));
		String[] lines = out.trim().split("\\R");
		assertEquals("ts = 2017-08-17 17:17:17.123", lines[0]);
		// The second line is Date.toString, whose time-zone suffix depends on the host, so only
		// its start is compared.
		assertTrue(lines[1], lines[1].startsWith("Thu Aug 17 17:17:17 "));
		assertEquals("2017-08-17 17:17:17.123", lines[2]);
		// With no pattern argument, TestDate prints nothing.
		assertEquals("", Output.of(() -> TestDate.main(new String[] { "2017-08-17" })));
	}

	@Test
	public void testMonthMovesByCalendarMonths() throws Exception {
		String out = Output.of(() -> TestMonth.main(new String[] { "2017-01-31", "1" }));
		// Moving forward from January 31 clamps to the end of the shorter month, so plus one gives
		// February 28.
		assertTrue(out, out.contains("minus = 2016-12-31") && out.contains("plus = 2017-02-28"));
		out = Output.of(() -> TestMonth.main(new String[0]));
		assertTrue(out, out.contains("date = 2017-10-15, dif = 2") && out.contains("minus = 2017-08-15") && out.contains("plus = 2017-12-15"));
		out = Output.of(() -> TestMonth.main(new String[] { "2017-01-31", "x" }));
		// Output.of passes exceptions on, so the NumberFormatException can appear in the text only
		// because TestMonth catches and prints it.
		assertTrue(out, out.contains("java.lang.NumberFormatException"));
	}

	@Test
	public void testFormatFallsBackToPlainValue() throws Exception {
		assertTrue(Output.of(() -> TestFormat.main(new String[] { "#,##0.00" })).contains("resutl = 1.00"));
		assertTrue(Output.of(() -> TestFormat.main(new String[0])).contains("picture = 00000#, resutl = 1"));
	}

	@Test
	public void utilityReadsAndComparesWithNullsFirst() {
		assertNull(BeanUtility.parseBigDecimal(" "));
		assertNull(BeanUtility.parseBigDecimal("12a"));
		assertNull(BeanUtility.parseDate("2017-13"));
		assertEquals(Timestamp.valueOf("2017-08-17 00:00:00"), BeanUtility.parseTimestamp("2017-08-17"));
		assertNull(BeanUtility.parseTimestamp("noon"));
		assertEquals(-1, BeanUtility.compareDate(null, Date.valueOf("2017-01-01")));
		assertEquals(1, BeanUtility.compareTimestamp(Timestamp.valueOf("2017-01-01 00:00:00"), null));
		// compareDate ignores the time of day, while compareTime compares only the time of day, so
		// 09:00 in 2000 ranks after 08:00 in 2017.
		assertEquals(0, BeanUtility.compareDate(Timestamp.valueOf("2017-01-01 08:00:00"), Date.valueOf("2017-01-01")));
		assertTrue(BeanUtility.compareTime(Timestamp.valueOf("2000-01-01 09:00:00"), Timestamp.valueOf("2017-01-01 08:00:00")) > 0);
		// Subtracting one month from March 31, 2016 clamps to the leap-day end of February.
		assertEquals(Date.valueOf("2016-02-29"), BeanUtility.minusMonth(Date.valueOf("2016-03-31"), 1));
	}
}
