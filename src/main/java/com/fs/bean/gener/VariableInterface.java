package com.fs.bean.gener;

//BEGINGEN IGNORE
public interface VariableInterface {

	public Object parseVariable(VariableEvent event);
}
//ENDGEN IGNORE
