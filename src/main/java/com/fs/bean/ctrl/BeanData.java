/*
 * Adds typed reads and a generic setter over fields that hold their values as text.
 */
package com.fs.bean.ctrl;

import com.fs.bean.gener.BeanConvertInterface;
import com.fs.bean.gener.BeanSchema;

import java.math.BigDecimal;
import java.sql.Date;

/**
 * A bean with typed setters and getters.
 */
public class BeanData extends BeanSchema {

	/**
	 * Stores the value's text.
	 */
	public void setMember(String name, Object value) {
		// A null value is stored as null, anything else as its toString text.
		setString(name, value == null ? null : value.toString());
	}

	public Date getDate(String name) {
		BeanConvertInterface field = getFieldByName(name);
		// A name with no field gives null instead of failing.
		return field == null ? null : field.asDate();
	}

	public BigDecimal getBigDecimal(String name) {
		BeanConvertInterface field = getFieldByName(name);
		return field == null ? null : field.asBigDecimal();
	}
}
