/*
 * Formats the decimal 1 with a picture, which is 00000# by default or the first argument if one is
 * given, and prints the value, the picture and the result.
 */
package com.fs.test;

import com.fs.bean.util.BeanFormat;

import java.math.BigDecimal;

public class TestFormat {

	public static void main(String[] args) {
		
		BigDecimal big = new BigDecimal("1");
		BeanFormat format = new BeanFormat();
		
		String picture = "00000#";
		if (args.length > 0) {
			picture = args[0];
		}
		
		String result = format.formatDecimal(big, picture);
		
		System.out.println("value = "+big+", picture = "+picture+", resutl = "+result);
	}
}
