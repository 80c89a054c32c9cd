/*
 * Keeps one static, process-wide key/value table, filled once when the class initializes from
 * global_config.properties on the class path. After that the static get and set methods read and
 * change it. If the file is missing, the table starts empty.
 */
package com.fs.bean.util;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Process-wide settings, loaded once from global_config.properties on the class path.
 */
public class GlobalVariable {

	/**
	 * Hashtable rejects null keys and values, so getVariable screens out a null name and
	 * setVariable turns a null value into a removal.
	 */
	private static Hashtable<String, Object> variables = new Hashtable<String, Object>();

	static {
		try {
			InputStream ins = GlobalConfig.getResourceAsStream("global_config.properties", null);
			if (ins != null) {
				Properties p = new Properties();
				p.load(ins);
				ins.close();
				for (String name : p.stringPropertyNames()) {
					variables.put(name, p.getProperty(name));
				}
			}
		} catch (Exception ex) {
			// A failed load is printed and swallowed; entries copied before the failure stay in
			// the table.
			ex.printStackTrace();
		}
	}

	public static Object getVariable(String name) {
		return name == null ? null : variables.get(name);
	}

	/**
	 * A null value removes the variable.
	 */
	public static void setVariable(String name, Object value) {
		if (value == null) {
			variables.remove(name);
		} else {
			variables.put(name, value);
		}
	}

	public static Enumeration<String> variables() {
		return variables.keys();
	}
}
