/*
 * Parses one date-time text in two ways, with the library timestamp parser and with
 * SimpleDateFormat in the US locale, and prints each result.
 */
package com.fs.test;

import com.fs.bean.util.BeanUtility;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestDate {

	public static void main(String[] args) {
		
		try {
			
		String text = "2017-08-17 17:17:17.123";
		String picture = "yyyy-MM-dd HH:mm:ss.SSS";
		
		// The parsing runs only when both the text and the pattern are given; with fewer than two
		// arguments, nothing is printed.
		if (args.length > 1) {
			text = args[0];
			picture = args[1];
			
			BeanUtility butil = new BeanUtility();
			Timestamp ts = butil.parseTimestamp(text);
			System.out.println("ts = "+ts);
			
			Locale locale = Locale.US;
			
			SimpleDateFormat dateFormat = new SimpleDateFormat(picture,locale);
			java.util.Date parsedDate = dateFormat.parse(text);
			System.out.println(parsedDate);
			
			// The Timestamp keeps the parsed milliseconds, so ".123" read by SSS shows as .123.
			Timestamp timestamp = new Timestamp(parsedDate.getTime());	
			System.out.println(timestamp);
		}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
