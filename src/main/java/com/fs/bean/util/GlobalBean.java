/*
 * Holds per-request variables in one string-keyed map. The named getters and setters are thin
 * wrappers over fixed keys in that same map, so setFsProg("x") and setFsVar("fsProg", "x") do the
 * same thing. The named getters return the stored value's text, or null when the key is absent.
 * wrap merges another bean's variables into this one.
 */
package com.fs.bean.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The request context: one map of fs variables, with getters and setters for the common ones.
 */
public class GlobalBean implements Serializable {

	/**
	 * Backing store for every accessor; a HashMap, so it accepts null values and has no
	 * synchronization of its own.
	 */
	private Map<String, Object> variables = new HashMap<String, Object>();

	public Object getFsVar(String name) {
		return variables.get(name);
	}

	public void setFsVar(String name, Object value) {
		variables.put(name, value);
	}

	/**
	 * Reads through toString, so a non-string value stored with setFsVar reads back as text: an
	 * Integer 5 under "fsUser" comes back from getFsUser as "5".
	 */
	private String getText(String name) {
		Object value = variables.get(name);
		return value == null ? null : value.toString();
	}

	public String getFsProg() { return getText("fsProg"); }
	public void setFsProg(String value) { setFsVar("fsProg", value); }
	public String getFsAction() { return getText("fsAction"); }
	public void setFsAction(String value) { setFsVar("fsAction", value); }
	public String getFsSection() { return getText("fsSection"); }
	public void setFsSection(String value) { setFsVar("fsSection", value); }
	public String getFsPassport() { return getText("fsPassport"); }
	public void setFsPassport(String value) { setFsVar("fsPassport", value); }
	public String getFsUser() { return getText("fsUser"); }
	public void setFsUser(String value) { setFsVar("fsUser", value); }
	public String getFsBranch() { return getText("fsBranch"); }
	public void setFsBranch(String value) { setFsVar("fsBranch", value); }
	public String getFsFrombranch() { return getText("fsFrombranch"); }
	public void setFsFrombranch(String value) { setFsVar("fsFrombranch", value); }
	public String getFsTobranch() { return getText("fsTobranch"); }
	public void setFsTobranch(String value) { setFsVar("fsTobranch", value); }

	/**
	 * Copies the other's variables in.
	 */
	public void wrap(GlobalBean global) {
		// A null source changes nothing. On a shared key the other bean's value overwrites this
		// one's, and keys found only here are kept.
		if (global != null) {
			variables.putAll(global.variables);
		}
	}

	public String toString() {
		// Appends the map's own toString, such as "com.fs.bean.util.GlobalBean{fsProg=tso001}",
		// whose key order is not fixed.
		return getClass().getName() + variables;
	}
}
