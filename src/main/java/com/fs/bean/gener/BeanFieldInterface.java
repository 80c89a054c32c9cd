package com.fs.bean.gener;

//BEGINGEN IGNORE
public interface BeanFieldInterface {

	/**
	 * The field's SQL type, one of java.sql.Types.
	 */
	public int getType();
}
//ENDGEN IGNORE
