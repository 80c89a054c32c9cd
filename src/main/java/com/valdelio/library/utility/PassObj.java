package com.valdelio.library.utility;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A passport call: its information, method and parameter list going out, and its result,
 * message and answer coming back in the same object.
 */
public class PassObj implements Serializable {

	private Hashtable info;
	private boolean server = false;
	private String method = null;
	private Vector para = new Vector();
	private boolean result = false;
	private String msg = null;

	public PassObj(Hashtable info) {
		this.info = info;
	}

	public Object get(Object key) {
		return info.get(key);
	}

	public void setServer(boolean server) {
		this.server = server;
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void add(Object object) {
		para.add(object);
	}

	/**
	 * Empties the parameter list.
	 */
	public void remove() {
		para.clear();
	}

	public Vector getPara(Object requester) {
		return para;
	}

	public boolean getResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
