/*
 * Moves a date back and forward by a number of months with the library helpers and prints both
 * results. The defaults are 2017-10-15 and 2 months.
 */
package com.fs.test;

import com.fs.bean.util.BeanUtility;

import java.sql.Date;

public class TestMonth {

	public static void main(String[] args) {
		try {
			
			String dstr = "2017-10-15";
			int mon = 2;
			if (args.length > 0) {
				dstr = args[0];
			}
			if (args.length > 1) {
				mon = Integer.parseInt(args[1]);
			}
			// Date.valueOf needs yyyy-[m]m-[d]d and otherwise throws IllegalArgumentException.
			// That exception, like a NumberFormatException from parseInt, is caught below.
			Date s = Date.valueOf(dstr);
			
			BeanUtility butil = new BeanUtility();
			java.util.Date m = butil.minusMonth(s,mon);
			java.util.Date p = butil.plusMonth(s,mon);
			
			System.out.println("date = "+s+", dif = "+mon);
			System.out.println("minus = "+m);
			System.out.println("plus = "+p);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
