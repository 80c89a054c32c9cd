package com.fs.bean.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Formats values for display.
 */
public class BeanFormat {

	/**
	 * Formats with DecimalFormat; a picture it refuses gives the value's plain text, null gives
	 * null.
	 */
	public String formatDecimal(BigDecimal value, String picture) {
		if (value == null) {
			return null;
		}
		try {
			return new DecimalFormat(picture).format(value);
		} catch (IllegalArgumentException ex) {
			return value.toPlainString();
		}
	}
}
