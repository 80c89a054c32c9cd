package com.fs.bean.gener;

//BEGINGEN IGNORE
public interface ConvertInterface {
	
	/**
	 * Returns the value to use for the element in the event.
	 */
	public String convertElement(ConvertEvent event);

	public boolean isKeyIgnoreCase();
}
//ENDGEN IGNORE
//VSS IGNORE
