/*
 * Pass-through converter: convertElement returns the event's own value, or null for a null event,
 * and case-insensitive keys stay on unless the constructor turns them off.
 */
package com.fs.bean.gener;

//BEGINGEN IGNORE
public class ConvertAdapter implements ConvertInterface {

	private boolean keyIgnoreCase = true;

	public ConvertAdapter() {
		super();
	}
	
	public ConvertAdapter(boolean keyIgnoreCase) {
		super();
		this.keyIgnoreCase = keyIgnoreCase;
	}
	
	public String convertElement(ConvertEvent event) {
		if (event!=null) {
			return event.getValue();
		}
		return null;
	}

	public boolean isKeyIgnoreCase() {
		return keyIgnoreCase;
	}
	
	public void setKeyIgnoreCase(boolean keyIgnoreCase) {
		this.keyIgnoreCase = keyIgnoreCase;
	}
}
//ENDGEN IGNORE
//VSS IGNORE
