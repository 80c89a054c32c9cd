package com.fs.bean.gener;

import java.util.EventObject;

//BEGINGEN IGNORE
/**
 * A field value on its way out of a bean.
 */
public class ConvertEvent extends EventObject {

	private String name;
	private String value;

	public ConvertEvent(Object source, String name, String value) {
		super(source);
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
//ENDGEN IGNORE
