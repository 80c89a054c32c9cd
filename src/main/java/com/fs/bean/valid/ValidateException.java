package com.fs.bean.valid;

import com.fs.bean.BeanException;

/**
 * A bean refused by its validation rules.
 */
public class ValidateException extends BeanException {

	public ValidateException(String message) {
		super(message);
	}
}
