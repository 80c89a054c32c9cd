/*
 * Runs a transported bean on a JDBC connection chosen by its global's section: invoke gets the
 * connection, calls validate then handle on it, and marks the transport successful. Without
 * pooling each call's connection is closed afterwards; with it, one open connection a section is
 * kept and reused.
 */
package com.fs.bean.rmi;

import com.fs.bean.BeanException;
import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.gener.BeanHandlerInterface;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.GlobalVariable;
import com.fs.interfaces.RelatableInterface;
import com.fs.interfaces.ResettleRelatableInterface;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs beans on the database of their section: the settings <SECTION>_DRIVER, _URL, _USER and
 * _PASSWORD, or DRIVER, URL, ... with no section.
 */
public class RemoteBeanService implements ResettleRelatableInterface {

	private Object owner;
	private String relatable = null;
	private boolean caching = false;
	private boolean connectionPool = false;
	/**
	 * One map handed to every validate call, so values put there persist across requests to this
	 * service.
	 */
	private Map<String, Object> transientVar = new HashMap<String, Object>();
	/**
	 * One open connection a section while the pool is on.
	 */
	private Map<String, Connection> pool = new HashMap<String, Connection>();

	public RemoteBeanService(Object owner) {
		this.owner = owner;
	}

	/**
	 * Unknown values are named by number, e.g. 99 gives UNKNOWN(99).
	 */
	public static String parseIsolation(int isolation) {
		switch (isolation) {
			case Connection.TRANSACTION_NONE:
				return "TRANSACTION_NONE";
			case Connection.TRANSACTION_READ_UNCOMMITTED:
				return "TRANSACTION_READ_UNCOMMITTED";
			case Connection.TRANSACTION_READ_COMMITTED:
				return "TRANSACTION_READ_COMMITTED";
			case Connection.TRANSACTION_REPEATABLE_READ:
				return "TRANSACTION_REPEATABLE_READ";
			case Connection.TRANSACTION_SERIALIZABLE:
				return "TRANSACTION_SERIALIZABLE";
		}
		return "UNKNOWN(" + isolation + ")";
	}

	private static String setting(String name) {
		Object value = GlobalVariable.getVariable(name);
		return value == null ? null : value.toString();
	}

	/**
	 * Synchronized so concurrent invokes do not race on the pool map.
	 */
	protected synchronized Connection getConnection(String section) throws Exception {
		// Section HR gives prefix HR_ and reads HR_URL, HR_DRIVER, HR_USER and HR_PASSWORD; a null
		// or blank section gives an empty prefix, which is also the pool key.
		String prefix = (section == null || section.trim().length() == 0) ? "" : section + "_";
		Connection connection = pool.get(prefix);
		// A pooled connection that has been closed is replaced with a new one.
		if (connection != null && !connection.isClosed()) {
			return connection;
		}
		String url = setting(prefix + "URL");
		if (url == null) {
			throw new BeanException("no database settings for section " + section);
		}
		String driver = setting(prefix + "DRIVER");
		if (driver != null) {
			// The driver class is loaded only when named, before DriverManager is asked for the
			// connection.
			Class.forName(driver);
		}
		connection = DriverManager.getConnection(url, setting(prefix + "USER"), setting(prefix + "PASSWORD"));
		if (connectionPool) {
			// Without pooling every call opens a fresh connection that invoke closes.
			pool.put(prefix, connection);
		}
		return connection;
	}

	/**
	 * Validates the bean and runs it on its section's connection; failures come back as
	 * BeanRemoteException.
	 */
	public BeanTransport invoke(BeanTransport transportor) throws RemoteException {
		GlobalBean fsGlobal = transportor.getGlobalBean();
		BeanHandlerInterface bean = transportor.getBean();
		Connection connection = null;
		try {
			connection = getConnection(fsGlobal == null ? null : fsGlobal.getFsSection());
			// One connection serves as the private, center and global connection.
			bean.validate(fsGlobal, connection, connection, connection, getTransient());
			bean.handle(fsGlobal, connection);
			transportor.success();
			return transportor;
		} catch (Exception ex) {
			// Any failure, from settings, connection, validate or handle, reaches the caller as
			// BeanRemoteException with the original as cause; a missing message becomes the text
			// null.
			throw new BeanRemoteException(String.valueOf(ex.getMessage()), ex.getClass().getName(), 0, ex);
		} finally {
			try {
				// Close failures are only printed, so they never replace the result or the
				// exception already on its way out.
				if (connection != null && !connectionPool) {
					connection.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public Map getTransient() {
		return transientVar;
	}

	public boolean isCaching() {
		return caching;
	}

	public void setCaching(boolean caching) {
		this.caching = caching;
	}

	public boolean isConnectionPool() {
		return connectionPool;
	}

	public void setConnectionPool(boolean pool) {
		this.connectionPool = pool;
	}

	public String getName() {
		return getClass().getName();
	}

	public String getRelatable() {
		return relatable;
	}

	public void setRelatable(RelatableInterface relatable) {
		if (relatable != null) {
			// The other's relatable name is taken when it has one, else its plain name.
			setRelatable(relatable.getRelatable() == null ? relatable.getName() : relatable.getRelatable());
		}
	}

	public void setRelatable(String relatable) {
		this.relatable = relatable;
	}
}
