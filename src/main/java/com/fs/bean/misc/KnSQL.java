package com.fs.bean.misc;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL text with named parameters written ?name.
 */
public class KnSQL implements Serializable {

	private static final Pattern NAMED = Pattern.compile("\\?(\\w+)");

	private StringBuilder sql = new StringBuilder();
	private Map<String, Object> parameters = new HashMap<String, Object>();

	public void clear() {
		sql.setLength(0);
		parameters.clear();
	}

	public void append(String text) {
		sql.append(text);
	}

	public void setSQL(String text) {
		sql.setLength(0);
		sql.append(text);
	}

	public void setParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public void setParameter(String name, int value) {
		setParameter(name, Integer.valueOf(value));
	}

	/**
	 * Each ?name becomes ? and is bound in order; text that starts with { gives a
	 * CallableStatement. A parameter that the text does not use is ignored.
	 */
	public PreparedStatement prepareStatement(Connection connection) throws Exception {
		String text = sql.toString().trim();
		List<String> names = new ArrayList<String>();
		Matcher matcher = NAMED.matcher(text);
		while (matcher.find()) {
			names.add(matcher.group(1));
		}
		text = matcher.replaceAll("?");
		PreparedStatement result = text.startsWith("{") ? connection.prepareCall(text) : connection.prepareStatement(text);
		for (int i = 0; i < names.size(); i++) {
			result.setObject(i + 1, parameters.get(names.get(i)));
		}
		return result;
	}

	public String toString() {
		return sql + " " + parameters;
	}
}
