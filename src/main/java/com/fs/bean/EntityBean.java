package com.fs.bean;

import com.fs.bean.gener.BeanSchema;

import java.util.ArrayList;
import java.util.List;

/**
 * A bean whose schema the caller builds.
 */
public class EntityBean extends BeanSchema {

	private List<String> keyfields = new ArrayList<String>();

	/**
	 * Marks a key field.
	 */
	public void setKeyfield(String name) {
		keyfields.add(name);
	}
}
