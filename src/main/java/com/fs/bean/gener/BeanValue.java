package com.fs.bean.gener;

import com.fs.dev.version.VersionAdapter;

import java.io.Serializable;

//BEGINGEN IGNORE
public class BeanValue extends VersionAdapter implements Cloneable,Comparable,Serializable {
	
	private String value = null;
	
	public BeanValue() {
		super();
	}
	public BeanValue(String value) {
		super();
		setValue(value);
	}
	/**
	 * Clears the value when the object is collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		dispose();
		super.finalize();
	}
	/**
	 * Shallow copy; if cloning is refused the trace is printed and null returned.
	 */
	public Object clone() {
		try {
			return super.clone();
		}catch(CloneNotSupportedException ex) {
			ex.printStackTrace();
			return null;
		}		
	}
	/**
	 * A null argument sorts before this value, and a null value sorts before any set value. An
	 * object of any other type always yields -1.
	 */
	public int compareTo(Object object) {
        if (object == this) {
            return 0;
        }
        if (object == null) {
            return 1;
        }
        if (object instanceof BeanValue) {
        	BeanValue bean = (BeanValue)object;
        	if (value==null) {
        		return bean.getValue()==null? 0:-1;
        	}
        	if (bean.getValue()==null) {
        		return 1;
        	}        	
            return value.compareTo(bean.getValue());
        }
        return -1;
	}	
	public void dispose() {
		value = null;
		super.dispose();		
	}
	@Override
	public String fetchVersion() {
		StringBuilder buf = new StringBuilder();
		buf.append(super.fetchVersion());
		buf.append(BeanValue.class).append("=$Revision: 1.2 $\n");
		return buf.toString();
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * A null value prints as "", the same as an empty one.
	 */
	public String toString() {
		return value==null? "":value;		
	}
}

//ENDGEN IGNORE
//VSS IGNORE
