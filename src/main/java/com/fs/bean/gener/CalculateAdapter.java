/*
 * Default calculate listener holding a verify name and parameter names; onCalculate returns null
 * unless overridden, and toString shows both fields.
 */
package com.fs.bean.gener;

//BEGINGEN IGNORE
public class CalculateAdapter implements CalculateListener {
	
	private String verifyName;
	private String[] parameterNames;

	public CalculateAdapter() {
		super();
	}
	
	public CalculateAdapter(String verifyName,String ... parameterNames) {
		super();
		this.verifyName = verifyName;
		this.parameterNames = parameterNames;
	}
	
	/**
	 * Joins names with commas inside brackets: "a" and "b" give "[a,b]", and null or empty gives
	 * "[]".
	 */
	protected String serializeParameterNames() {
		StringBuilder buf = new StringBuilder();
		buf.append("[");
		if (parameterNames!=null) {
			int isz = parameterNames.length;
			for (int i=0;i<isz;i++) {
				if (i>0) {
					buf.append(",");
				}
				buf.append(parameterNames[i]);
			}			
		}		
		buf.append("]");
		return buf.toString();
	}
	
	public String[] getParameterNames() {
		return parameterNames;
	}

	public String getVerifyName() {
		return verifyName;
	}

	public String onCalculate(BeanSchema bean,String fieldName, String fieldValue) {
		return null;
	}

	public void setParameterNames(String ...parameterNames) {
		this.parameterNames = parameterNames;
	}

	public void setVerifyName(String verifyName) {
		this.verifyName = verifyName;
	}

	/**
	 * Appends "{name,[params]}" to Object's text; a null verify name prints as "null".
	 */
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(super.toString()).append("{");
		buf.append(verifyName);
		buf.append(",").append(serializeParameterNames());
		buf.append("}");
		return buf.toString();
	}	
}
//ENDGEN IGNORE
//VSS IGNORE
