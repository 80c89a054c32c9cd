/*
 * Lets a BeanFilterAdapter decide how each field appears in JSON, XML and toString output.
 */
package com.fs.bean;

import com.fs.bean.ctrl.BeanEvent;
import com.fs.bean.ctrl.BeanFilterAdapter;

/**
 * An ExecuteBean whose text output shows each field through its filter.
 */
public class ExecuteData extends ExecuteBean {

	private transient BeanFilterAdapter filter = null;

	public void setFilter(BeanFilterAdapter filter) {
		this.filter = filter;
	}

	@Override
	protected String textOf(String name) {
		if (filter == null) {
			return super.textOf(name);
		}
		try {
			return filter.filterBean(new BeanEvent(getDataValue(name), name));
		} catch (Exception ex) {
			// textOf declares no checked exception, so filter failures leave as
			// IllegalStateException.
			throw new IllegalStateException(ex);
		}
	}
}
