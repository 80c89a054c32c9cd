package com.fs.bean.gener;

import java.util.EventObject;

//BEGINGEN IGNORE
/**
 * Asks for a variable by factor name or by transformer class; the source may be null.
 */
public class VariableEvent extends EventObject {

	private String factor;
	private Class transformer;

	public VariableEvent(Object source, String factor, Class transformer) {
		super(VariableEvent.class);
		this.source = source;
		this.factor = factor;
		this.transformer = transformer;
	}

	public String getFactor() {
		return factor;
	}

	public Class getTransformer() {
		return transformer;
	}
}
//ENDGEN IGNORE
