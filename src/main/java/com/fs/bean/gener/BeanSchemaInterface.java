/*
 * Declares what a schema bean offers beyond DOMBeanInterface: binding and naming, class lookups,
 * passport exchange, metadata and per-field converters, capture from a session or global bean, and
 * wrapping another bean.
 */
package com.fs.bean.gener;

import com.fs.bean.util.GlobalBean;
import com.fs.bean.xml.DOMBeanInterface;

import java.sql.ResultSetMetaData;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

//BEGINGEN IGNORE
public interface BeanSchemaInterface extends DOMBeanInterface {
	
	public abstract void bind(String name,String value);
	public abstract Class collectClass();
	/**
	 * BeanSchema returns its held passport list or builds one from every metadata column.
	 */
	public abstract List composePassports(String method);
	public abstract void constructPassports(BeanPassport passport) throws Exception;
	public abstract Class containClass();
	public abstract Enumeration<BeanSchemaInterface> elements();
	public abstract void forceReform(boolean reform);
	public abstract String getAction();
	/**
	 * BeanSchema's getDataValue reads each typed value through the converter returned here.
	 */
	public abstract BeanConvertInterface getFieldByName(String name);
	/**
	 * BeanSchema.createPassports walks this metadata's columns when no field names are given.
	 */
	public abstract ResultSetMetaData getMetaData();
	public abstract Properties getProperties();
	public abstract String getTag();
	public abstract void identify(String name);
	public abstract List<Object> list();
	public abstract Class[] mapClasses();
	public abstract Enumeration<BeanSchemaInterface> masters();
	public abstract void obtain(GlobalBean global,boolean save);
	public abstract void obtain(HttpSession session,HttpServletRequest request,boolean save);
	public abstract void setAction(String action);
	public abstract void setBeanConvertInterface(BeanConvertInterface beanConvertInterface);
	public abstract void setTag(String tag);
	public abstract void unbind(String name);
	public abstract void wrap(BeanSchemaInterface bean);
	
}
//ENDGEN IGNORE
//VSS IGNORE
