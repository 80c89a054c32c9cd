package com.valdelio.services;

import com.valdelio.library.tbean.TbHeader;
import com.valdelio.library.utility.PassObj;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Vector;

import javax.servlet.ServletConfig;

/**
 * Stand-in for the passport server, a host that this project calls: it runs the two programs that
 * the project uses on the site's database (the settings <SITE>_DRIVER, _URL, _USER, _PASSWORD,
 * read through the ServletConfig) and answers in the same PassObj. knlookup runs each TbHeader's
 * SQL and answers one row of the header's fields a match; Bfei009 inserts, updates and deletes
 * one tbk row from its 11 values.
 */
public class ThePassport {

	private static final String[] TBK = { "bankcode", "bankbranchcode", "bankename", "banktname", "bankbranchename", "bankbranchtname", "bankcheqcode", "bankshortname", "branchshortname", "regionflag", "compaccno" };

	private static ServletConfig config = null;

	public void init(ServletConfig config) {
		ThePassport.config = config;
	}

	/**
	 * The init parameter PASSPORT_SITE, or null when it is unset.
	 */
	public static String getSite() {
		return config == null ? null : config.getInitParameter("PASSPORT_SITE");
	}

	private static String setting(String prefix, String name) {
		return config == null ? null : config.getInitParameter(prefix + name);
	}

	private static Connection getConnection(Object site) throws Exception {
		String prefix = (site == null || site.toString().trim().length() == 0) ? "" : site + "_";
		String url = setting(prefix, "URL");
		if (url == null) {
			throw new Exception("no database settings for site " + site);
		}
		if (setting(prefix, "DRIVER") != null) {
			Class.forName(setting(prefix, "DRIVER"));
		}
		return DriverManager.getConnection(url, setting(prefix, "USER"), setting(prefix, "PASSWORD"));
	}

	/**
	 * Runs the program named in the PassObj for its method; the result, the message and the answer
	 * in place of the parameter list come back in the same PassObj.
	 */
	public static PassObj call(PassObj po) {
		Object program = po.get("program");
		Vector para = new Vector(po.getPara(ThePassport.class));
		po.remove();
		po.setMsg(null);
		Connection connection = null;
		try {
			connection = getConnection(po.get("site"));
			Vector answer;
			if ("knlookup".equalsIgnoreCase(String.valueOf(program))) {
				answer = lookup(connection, para);
			} else if ("Bfei009".equalsIgnoreCase(String.valueOf(program))) {
				answer = keepBank(connection, po.getMethod(), para);
			} else {
				throw new Exception("unknown program " + program);
			}
			po.setResult(answer.size() > 0);
			po.getPara(ThePassport.class).addAll(answer);
		} catch (Exception ex) {
			po.setResult(false);
			po.setMsg(ex.getMessage());
		} finally {
			try {
				if (connection != null) {
					connection.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return po;
	}

	private static Vector lookup(Connection connection, Vector para) throws Exception {
		Vector answer = new Vector();
		for (Object object : para) {
			if (!(object instanceof TbHeader)) {
				continue;
			}
			TbHeader header = (TbHeader) object;
			PreparedStatement statement = connection.prepareStatement(header.getSQL());
			try {
				for (int i = 0; i < header.getParameters().size(); i++) {
					statement.setObject(i + 1, header.getParameters().get(i));
				}
				ResultSet rs = statement.executeQuery();
				while (rs.next()) {
					Vector row = new Vector();
					for (Object field : header) {
						row.add(rs.getString(field.toString()));
					}
					answer.add(row);
				}
			} finally {
				statement.close();
			}
		}
		return answer;
	}

	private static Vector keepBank(Connection connection, String method, Vector para) throws Exception {
		if (para.size() != TBK.length) {
			throw new Exception("Bfei009 takes " + TBK.length + " values, not " + para.size());
		}
		StringBuilder sql = new StringBuilder();
		Vector values = new Vector();
		if ("insert".equals(method)) {
			sql.append("insert into tbk (").append(String.join(",", TBK)).append(") values (?");
			for (int i = 1; i < TBK.length; i++) {
				sql.append(",?");
			}
			sql.append(")");
			values.addAll(para);
		} else if ("update".equals(method)) {
			sql.append("update tbk set ");
			for (int i = 2; i < TBK.length; i++) {
				sql.append(i > 2 ? ", " : "").append(TBK[i]).append(" = ?");
				values.add(para.get(i));
			}
			sql.append(" where bankcode = ? and bankbranchcode = ?");
			values.add(para.get(0));
			values.add(para.get(1));
		} else if ("delete".equals(method)) {
			sql.append("delete from tbk where bankcode = ? and bankbranchcode = ?");
			values.add(para.get(0));
			values.add(para.get(1));
		} else {
			throw new Exception("unknown method " + method + " for Bfei009");
		}
		PreparedStatement statement = connection.prepareStatement(sql.toString());
		try {
			for (int i = 0; i < values.size(); i++) {
				statement.setObject(i + 1, values.get(i));
			}
			if (statement.executeUpdate() == 0) {
				throw new Exception("no tbk row of bank " + para.get(0) + " branch " + para.get(1) + " to " + method);
			}
		} finally {
			statement.close();
		}
		return para;
	}
}
