package com.fs.bean.ctrl;

/**
 * Shows a field as text.
 */
public class BeanFilterAdapter {

	/**
	 * The source's plain text; null gives null.
	 */
	public String filterBean(BeanEvent evt) {
		return evt.getSource() == null ? null : evt.getSource().toString();
	}
}
