package com.fs.bean.gener;

import java.util.Vector;

//BEGINGEN IGNORE
/**
 * The answer of a passport call for a method.
 */
public class BeanPassport {

	private boolean result;
	private String message;
	private Vector datas;

	public BeanPassport(String method, boolean result, String message, Vector datas) {
		this.result = result;
		this.message = message;
		this.datas = datas;
	}

	public boolean isResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public Vector getDatas() {
		return datas;
	}
}
//ENDGEN IGNORE
