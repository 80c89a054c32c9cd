package com.fs.bean;

/**
 * Failure of a bean operation.
 */
public class BeanException extends Exception {

	public BeanException(String message) {
		super(message);
	}
}
