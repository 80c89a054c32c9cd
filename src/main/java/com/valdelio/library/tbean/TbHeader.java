package com.valdelio.library.tbean;

import java.util.Vector;

/**
 * A lookup: the field names to answer, the SQL and its parameters in placeholder order.
 */
public class TbHeader extends Vector {

	private String sql = null;
	private Vector parameters = new Vector();

	public String getSQL() {
		return sql;
	}

	public void setSQL(String sql) {
		this.sql = sql;
	}

	public void addParameter(Object parameter) {
		parameters.add(parameter);
	}

	public Vector getParameters() {
		return parameters;
	}
}
