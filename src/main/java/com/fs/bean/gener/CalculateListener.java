package com.fs.bean.gener;

//BEGINGEN IGNORE
public interface CalculateListener {

	/**
	 * Returns the calculated value of the field, or null.
	 */
	public String onCalculate(BeanSchema bean, String fieldName, String fieldValue);
}
//ENDGEN IGNORE
