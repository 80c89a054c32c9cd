/*
 * Keeps a bean's row values as a list of "passports" and moves them in and out of the bean.
 * composePassports returns the held list, or builds one value per metadata column through
 * getDataValue, which maps each JDBC type code to a Java type. constructPassports absorbs a
 * returned BeanPassport: it throws on a failed one, counts affected transactions and replaces the
 * list with the passport's data. validate runs per-program rules from a resource file.
 */
package com.fs.bean.gener;

import com.fs.bean.BeanException;
import com.fs.bean.ctrl.BeanTransport;
import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.GlobalConfig;
import com.fs.bean.valid.ValidateConfig;
import com.fs.bean.valid.ValidateElement;
import com.fs.bean.valid.ValidateException;
import com.fs.interfaces.RelatableInterface;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//BEGINGEN IGNORE
public class BeanSchema extends BeanSchemaConcrete {

	/**
	 * Created on first use by addPassport or getPassports; setPassports may replace it with any
	 * list, including null, which is recreated on next use.
	 */
	private List passports = null;

	public BeanSchema() {
		super();
	}

	public BeanSchema(BeanSchema bean) {
		super();
	}

	public BeanSchema(RelatableInterface parent, BeanSchema bean) {
		super(parent, bean);
	}

	/**
	 * The method argument is not used here: with no field names, createPassports takes every
	 * metadata column. Being protected, it can be overridden.
	 */
	protected List buildPassports(String method, String... fieldNames) throws Exception {
		return createPassports(fieldNames);
	}

	public void addPassport(Object object) {
		if (passports == null) {
			passports = new ArrayList();
		}
		passports.add(object);
	}

	/**
	 * Empties the held list in place, so a list given to setPassports is itself cleared; does
	 * nothing when no list exists yet.
	 */
	public void clearPassports() {
		if (passports == null) {
			return;
		}
		passports.clear();
	}

	@Override
	public List composePassports(String method) {
		// getPassports never returns null, so a non-empty held list is returned as is and building
		// happens only when it is empty.
		List result = getPassports();
		if (result != null && result.size() > 0) {
			return result;
		}
		try {
			// If building fails, the trace is printed and the empty held list from above is
			// returned instead of throwing.
			result = buildPassports(method);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	@Override
	public void constructPassports(BeanPassport passport) throws Exception {
		// Runs first, so a failed passport with a message throws before any counter or the held
		// list changes.
		handlePassportError(passport);
		if (passport != null) {
			affectTransactions(passport.isResult() ? 1 : 0);
			clearPassports();
			List datas = getPassports();
			if (datas != null) {
				// The list was just cleared, so its size is 0 here: a failed passport passes 0 and
				// a successful one passes 1.
				affectTransactions(!passport.isResult() ? datas.size() : 1);
				datas.addAll(passport.getDatas());
			}
		}
	}

	/**
	 * With field names, one value per name in the given order, duplicates repeated; with none, one
	 * value per metadata column, indexes 1 to the count.
	 */
	public List createPassports(String... fieldNames) throws Exception {
		ArrayList result = new ArrayList();
		if (fieldNames != null && fieldNames.length > 0) {
			// build specify fields
			for (String name : fieldNames) {
				result.add(getDataValue(name));
			}
			return result;
		}
		ResultSetMetaData met = getMetaData();
		int isz = met.getColumnCount();
		for (int i = 1; i <= isz; i++) {
			String name = met.getColumnName(i);
			result.add(getDataValue(name));
		}
		return result;
	}

	/**
	 * Character, XML, binary and LOB types come back as strings; numbers as their nearest wrapper
	 * (SMALLINT as Short, REAL as Float, FLOAT and DOUBLE as Double); dates and times as java.sql
	 * types. Any unlisted type code gives null.
	 */
	public Object getDataValue(String columnName) throws Exception {
		BeanFieldInterface bfi = getMeta(columnName);
		switch (bfi.getType()) {
			case Types.LONGNVARCHAR:
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.SQLXML:
			case Types.NCLOB:
				return getString(columnName);
			case Types.BIT:
				return getFieldByName(columnName).asBoolean();
			case Types.TINYINT:
				return getFieldByName(columnName).asByte();
			case Types.BIGINT:
				return getFieldByName(columnName).asLong();
			case Types.VARBINARY:
				return getString(columnName);
			case Types.LONGVARCHAR:
			case Types.CHAR:
			case Types.VARCHAR:
				return getString(columnName);
			case Types.NUMERIC:
			case Types.DECIMAL:
				return getFieldByName(columnName).asBigDecimal();
			case Types.INTEGER:
				return getFieldByName(columnName).asInt();
			case Types.SMALLINT:
				return getFieldByName(columnName).asShort();
			case Types.FLOAT:
				return getFieldByName(columnName).asDouble();
			case Types.REAL:
				return getFieldByName(columnName).asFloat();
			case Types.DOUBLE:
				return getFieldByName(columnName).asDouble();
			case Types.DATE:
				return getFieldByName(columnName).asDate();
			case Types.TIME:
				return getFieldByName(columnName).asTime();
			case Types.TIMESTAMP:
				return getFieldByName(columnName).asTimestamp();
			case Types.BLOB:
				return getString(columnName);
			case Types.CLOB:
				return getString(columnName);
		}
		return null;
	}

	/**
	 * Like getDataValue but widens numbers: all integer codes give BigInteger and all fractional
	 * codes BigDecimal, so a TINYINT holding "7" gives BigInteger 7 here and Byte 7 there.
	 */
	public Object getFieldValue(String columnName) throws Exception {
		BeanFieldInterface bfi = getMeta(columnName);
		switch (bfi.getType()) {
			case Types.LONGNVARCHAR:
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.SQLXML:
			case Types.NCLOB:
				return getString(columnName);
			case Types.BIT:
				return getFieldByName(columnName).asBoolean();
			case Types.TINYINT:
			case Types.BIGINT:
			case Types.INTEGER:
			case Types.SMALLINT:
				return getFieldByName(columnName).asBigInteger();
			case Types.VARBINARY:
				return getString(columnName);
			case Types.LONGVARCHAR:
			case Types.CHAR:
			case Types.VARCHAR:
				return getString(columnName);
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				return getFieldByName(columnName).asBigDecimal();
			case Types.DATE:
				return getFieldByName(columnName).asDate();
			case Types.TIME:
				return getFieldByName(columnName).asTime();
			case Types.TIMESTAMP:
				return getFieldByName(columnName).asTimestamp();
			case Types.BLOB:
				return getString(columnName);
			case Types.CLOB:
				return getString(columnName);
		}
		return null;
	}

	public List getPassports() {
		if (passports == null) {
			passports = new ArrayList();
		}
		return passports;
	}

	/**
	 * Throws only for a non-null passport whose result is false and whose message is non-blank; a
	 * failed passport with an empty message passes silently.
	 */
	public void handlePassportError(BeanPassport passport) throws Exception {
		if (passport != null && !passport.isResult() && passport.getMessage() != null && passport.getMessage().trim().length() > 0) {
			throw new BeanException(passport.getMessage());
		}
	}

	public String parseAction() {
		return effectedTransactions() > 0 ? "update" : "insert";
	}

	public void setPassports(List passports) {
		this.passports = passports;
	}

	public BeanTransport transport(GlobalBean global) throws Exception {
		return TheTransportor.transport(global, this);
	}

	public BeanTransport transport(GlobalBean global, String remoteHost) throws Exception {
		return TheTransportor.transport(global, this, remoteHost);
	}

	@Override
	public boolean validate(GlobalBean fsGlobal, Connection privateConnection, Connection centerConnection, Connection globalConnection, Map<String, Object> transientVar) throws Exception {

		if (fsGlobal != null) {
			String pid = fsGlobal.getFsProg();
			if (pid != null && pid.trim().length() > 0) {
				// apply the program's own validation rules when a config resource exists
				String filename = pid + "_validate.xml";
				InputStream ins = GlobalConfig.getResourceAsStream(filename, null);
				if (ins != null) {
					ValidateConfig config = new ValidateConfig(filename);
					config.load(ins);
					ValidateElement validator = config.getValidateElement();
					if (validator != null) {
						// A non-null string from the validator is the failure message; null means
						// the bean passed.
						String validstr = validator.validate(this, fsGlobal, privateConnection, centerConnection, globalConnection, transientVar);
						if (validstr != null) {
							throw new ValidateException(validstr);
						}
					}
				}

			}

		}

		return true;
	}
}
//ENDGEN IGNORE
//VSS IGNORE
