/*
 * Runs the KnSQL statement and maps its outcome onto beans; once prepared, the statement is closed
 * whether mapping succeeds or fails.
 */
package com.fs.bean;

import com.fs.bean.gener.BeanSchema;
import com.fs.bean.misc.KnSQL;
import com.fs.bean.util.GlobalBean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

/**
 * Runs its KnSQL: rows become elements for action collect, else the first row fills this bean; an
 * update count sets the effected count.
 */
public class ExecuteBean extends BeanSchema {

	private KnSQL knsql = new KnSQL();

	public KnSQL getKnSQL() {
		return knsql;
	}

	@Override
	public void handle(GlobalBean fsGlobal, Connection connection) throws Exception {
		PreparedStatement statement = knsql.prepareStatement(connection);
		try {
			if (!statement.execute()) {
				affectTransactions(statement.getUpdateCount());
				return;
			}
			ResultSet rs = statement.getResultSet();
			boolean collect = fsGlobal != null && "collect".equals(fsGlobal.getFsAction());
			ResultSetMetaData meta = rs.getMetaData();
			int rows = 0;
			// Without collect, the rows == 0 test ends the loop after one row, so only the first
			// row fills this bean and the count is 0 or 1. With collect, every row becomes a new
			// collectClass instance added as an element, and this bean's own fields are left
			// alone; three rows give three elements and a count of 3.
			while ((collect || rows == 0) && rs.next()) {
				BeanSchema bean = this;
				if (collect) {
					bean = (BeanSchema) collectClass().getDeclaredConstructor().newInstance();
					add(bean);
				}
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					String name = meta.getColumnLabel(i);
					// The column joins the schema first because setString ignores names outside
					// it.
					bean.addSchema(name, meta.getColumnType(i));
					bean.setString(name, rs.getString(i));
				}
				rows++;
			}
			affectTransactions(rows);
		} finally {
			statement.close();
		}
	}
}
