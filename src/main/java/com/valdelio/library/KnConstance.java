/*
 * Holds process-wide settings in static fields: a path, host and port strings, flags and a
 * Hashtable of values keyed by integers. A static initializer fills that table when the class
 * loads, and getValueOf reads it back, so every instance sees the same entries. The applet flag
 * starts unset, and isApplet reports true once setAppletConstance has run. Instances add only a
 * version string and a host string of their own.
 */
package com.valdelio.library;

import com.valdelio.interfaces.VersionInterface;

import java.io.Serializable;
import java.util.Hashtable;

public class KnConstance implements Serializable, VersionInterface {

	public final String HOST = "http://10.27.107.8/production/servlet/PassServ";
	public static String PATH = "/ISB/conf/";
	public static String HOST_NAME = "10.27.107.8";
	public static String HOST_PORT = "2060";
	public static String DBUSER = null;
	public static String DBPWD = null;
	public static Hashtable CONNECTIONPOOL;
	private String Version = "$Revision: 1.4 $";

	public static int SERVLETPATH = 0;
	protected static String servletpath = "/production/servlet/";
	protected static boolean showProgress = false;

	public static boolean IS_ENCRYPT3DES = false;
	public static Hashtable globals;
	public static boolean SUNJVMFLAG = false;
	public static String JVMCLASSID = "clsid:CAFEEFAC-0017-0000-0000-ABCDEFFEDCBA";
	static {
		// Values are copied into the table at class load, so key 0 holds servletpath and key 7
		// holds showProgress as they were then. Later changes to those static fields do not reach
		// the table.
		globals = new Hashtable();
		globals.put(new Integer(0), servletpath);
		globals.put(new Integer(7), new Boolean(showProgress));
		globals.put(new Integer(11),"http://203.0.113.4:8080/signature/BSIE001/bsie001.jsp");
		globals.put(new Integer(12),"http://203.0.113.4:8080/signature/BSIE002/bsie002.jsp");
		globals.put(new Integer(13),"http://203.0.113.4:8080/signature/BSIE003/bsie003.jsp");
		globals.put(new Integer(14),"http://203.0.113.4:8080/signature/BSIE004/bsie004.jsp");
		globals.put(new Integer(15),"http://203.0.113.4:8080/signature/BSIQ001/bsiq001.jsp");
		globals.put(new Integer(16),"http://203.0.113.4:8080/signature/BSIQ002/bsiq002.jsp");
		globals.put(new Integer(17),"http://203.0.113.4:8080/signature/BSIQ003/bsiq003.jsp");
		globals.put(new Integer(2006),"SECURE");
		globals.put(new Integer(20071108),new Boolean(true));
		globals.put(new Integer(2007),new Boolean(false));
		globals.put(new Integer(2008),new Boolean(true));
		globals.put(new Integer(1111),new Integer(0));
		globals.put(new Integer(20071114),new Boolean(true));
		globals.put(new Integer(20071125),"203.0.113.46");
		globals.put(new Integer(20071130),"203.0.113.4");
		globals.put(new Integer(20071218),"/ISB/java/killdeal.sh");
		globals.put(new Integer(20071220),"SECURE");
		globals.put(new Integer(20080118),"203.0.113.4");
		globals.put(new Integer(20080119),"8005");
		globals.put(new Integer(20080120),"SHUTDOWN");
		globals.put(new Integer(20080121),"http://203.0.113.4:8080/signature/jsp/shutdown.jsp");
	}

	protected static transient String AppletConstance = null;

	public KnConstance() {
	}

	/**
	 * Yields e.g. "com.valdelio.library.KnConstance=$Revision: 1.4 $"; a subclass reports its own class
	 * name.
	 */
	public String fetchVersion() {
		return this.getClass().getName() + "=" + Version;
	}

	public String getHost() {
		return "http://10.27.107.8/production/servlet/PassServ";
	}

	/**
	 * Each call builds a new object rather than reusing one, and all such objects share the static
	 * fields.
	 */
	public static KnConstance getInstance() {
		return new KnConstance();
	}

	public String getPath() {
		return PATH;
	}

	/**
	 * Boxes fname into an Integer key, which matches by value, so getValueOf(0) returns the
	 * servlet path entry. A key with no entry gives null.
	 */
	public Object getValueOf(int fname) {
		return globals.get(new Integer(fname));
	}

	/**
	 * Returns true only after setAppletConstance has stored a non-null value. Because the field is
	 * static, that one call flips the result for all callers.
	 */
	public static boolean isApplet() {
		if (AppletConstance != null)
			return true;
		else
			return false;
	}

	public static void setAppletConstance() {
		AppletConstance = "applet";
	}
}
