/*
 * Presents the static GlobalVariable store as a servlet context, so init parameters and attributes
 * are one namespace shared by every instance; resources come through GlobalConfig and log output
 * goes to System.out.
 */
package com.fs.bean.rmi;

import com.fs.bean.util.GlobalConfig;
import com.fs.bean.util.GlobalVariable;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.Servlet;
import javax.servlet.ServletContext;

/**
 * The servlet context of PassportConfig: init parameters and attributes are the global variables,
 * resources come from the class path, and the log goes to System.out.
 */
public class PassportContext implements ServletContext {

	public String getInitParameter(String name) {
		Object result = GlobalVariable.getVariable(name);
		// Non-string variables are returned as their toString text.
		return result == null ? null : result.toString();
	}

	public Enumeration getInitParameterNames() {
		return GlobalVariable.variables();
	}

	public Object getAttribute(String name) {
		return GlobalVariable.getVariable(name);
	}

	public Enumeration getAttributeNames() {
		return GlobalVariable.variables();
	}

	public void setAttribute(String name, Object object) {
		GlobalVariable.setVariable(name, object);
	}

	public void removeAttribute(String name) {
		// Removal is passed on as setting the variable to null.
		GlobalVariable.setVariable(name, null);
	}

	public InputStream getResourceAsStream(String path) {
		// One leading slash is stripped, so /conf/a.xml is looked up as conf/a.xml.
		return GlobalConfig.getResourceAsStream(path.startsWith("/") ? path.substring(1) : path, null);
	}

	public URL getResource(String path) {
		return null;
	}

	public Set getResourcePaths(String path) {
		return null;
	}

	public void log(String msg) {
		System.out.println(msg);
	}

	public void log(Exception exception, String msg) {
		// Same output as log(String, Throwable); only the argument order differs.
		log(msg, exception);
	}

	public void log(String message, Throwable throwable) {
		System.out.println(message);
		// The stack trace goes to System.out along with the message.
		throwable.printStackTrace(System.out);
	}

	public ServletContext getContext(String uripath) {
		return null;
	}

	public String getContextPath() {
		// Empty path, the root context.
		return "";
	}

	public int getMajorVersion() {
		// Reports servlet API 2.5.
		return 2;
	}

	public int getMinorVersion() {
		return 5;
	}

	public String getMimeType(String file) {
		return null;
	}

	/**
	 * No dispatchers, servlets or file system paths exist here; these lookups return null or
	 * empty.
	 */
	public RequestDispatcher getRequestDispatcher(String path) {
		return null;
	}

	public RequestDispatcher getNamedDispatcher(String name) {
		return null;
	}

	public Servlet getServlet(String name) {
		return null;
	}

	public Enumeration getServlets() {
		return Collections.emptyEnumeration();
	}

	public Enumeration getServletNames() {
		return Collections.emptyEnumeration();
	}

	public String getRealPath(String path) {
		return null;
	}

	public String getServerInfo() {
		return "PassportContext";
	}

	public String getServletContextName() {
		return "PassportContext";
	}
}
