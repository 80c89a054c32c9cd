package com.fs.bean.rmi;

import com.fs.bean.util.GlobalVariable;

import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * Configration for servlet class to get chance to invoke the cordination of the interface <ServletConfig>
 */
public class PassportConfig
	implements ServletConfig {

	/**
	 *
	 */
	public PassportConfig() {
	}

	/**
	 *
	 * @param key String
	 * @return String
	 */
	public String getInitParameter(String key) {
		Object result = GlobalVariable.getVariable(key);
		return ((result == null) ? null : result.toString());
	}

	/**
	 *
	 * @return Enumeration
	 */
	public Enumeration getInitParameterNames() {
		return GlobalVariable.variables();
	}

	/**
	 *
	 * @return ServletContext
	 */
	public ServletContext getServletContext() {
		return new PassportContext();
	}

	/**
	 *
	 * @return String
	 */
	public String getServletName() {
		return "PassportConfig";
	}
}
