package com.fs.bean.ctrl;

import java.util.EventObject;

/**
 * A field on its way out of a bean: the source is the field's typed value, which may be null, and
 * the id its name.
 */
public class BeanEvent extends EventObject {

	private String id;

	public BeanEvent(Object source, String id) {
		super(BeanEvent.class);
		this.source = source;
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
