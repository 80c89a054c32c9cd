/*
 * Holds one field value as a string plus its JDBC type code and converts it on demand to boolean,
 * numeric, date and time types. Each number passes through one BigDecimal parse and is then
 * narrowed. It also orders values by their strings.
 */
package com.fs.bean.gener;

import com.fs.bean.util.BeanUtility;
import com.fs.dev.version.VersionAdapter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;

//BEGINGEN IGNORE
public class BeanValue extends VersionAdapter implements Cloneable,Comparable,Serializable,BeanFieldInterface,BeanConvertInterface {
	
	private String value = null;
	/**
	 * VARCHAR unless the two-argument constructor sets another code.
	 */
	private int type = Types.VARCHAR;
	
	public BeanValue() {
		super();
	}
	public BeanValue(String value) {
		super();
		setValue(value);
	}
	public BeanValue(String value,int type) {
		this(value);
		this.type = type;
	}
	@Override
	protected void finalize() throws Throwable {
		dispose();
		super.finalize();
	}
	public Object clone() {
		try {
			return super.clone();
		}catch(CloneNotSupportedException ex) {
			ex.printStackTrace();
			return null;
		}		
	}
	/**
	 * Plain string order; a null value sorts before any non-null one, and two nulls are equal. A
	 * null argument puts this value after it, and a non-BeanValue one puts it before.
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
	public int getType() {
		return type;
	}
	public String getValue() {
		return value;
	}
	private BigDecimal number() {
		return BeanUtility.parseBigDecimal(value);
	}
	public Boolean asBoolean() {
		// Blank gives null; otherwise only a trimmed "true" in any case gives true, so "yes" gives
		// false.
		return value==null || value.trim().length()==0? null:Boolean.valueOf(value.trim());
	}
	public Byte asByte() {
		BigDecimal number = number();
		// Narrowing follows BigDecimal: the fraction is dropped and high bits are lost, so "300"
		// gives 44.
		return number==null? null:number.byteValue();
	}
	public Short asShort() {
		BigDecimal number = number();
		return number==null? null:number.shortValue();
	}
	public Integer asInt() {
		BigDecimal number = number();
		return number==null? null:number.intValue();
	}
	public Long asLong() {
		BigDecimal number = number();
		return number==null? null:number.longValue();
	}
	public Float asFloat() {
		BigDecimal number = number();
		return number==null? null:number.floatValue();
	}
	public Double asDouble() {
		BigDecimal number = number();
		return number==null? null:number.doubleValue();
	}
	public BigInteger asBigInteger() {
		BigDecimal number = number();
		return number==null? null:number.toBigInteger();
	}
	public BigDecimal asBigDecimal() {
		return number();
	}
	public Date asDate() {
		java.util.Date date = BeanUtility.parseDate(value);
		// Rewraps the parsed date as java.sql.Date with the same millisecond time.
		return date==null? null:new Date(date.getTime());
	}
	/**
	 * Reads hh:mm:ss, or the time of a timestamp.
	 */
	public Time asTime() {
		try {
			return value==null? null:Time.valueOf(value.trim());
		}catch(IllegalArgumentException ex) {
			// Time.valueOf rejected the text, so the timestamp parse is tried and its full
			// millisecond value kept.
			Timestamp ts = asTimestamp();
			return ts==null? null:new Time(ts.getTime());
		}
	}
	public Timestamp asTimestamp() {
		return BeanUtility.parseTimestamp(value);
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String toString() {
		// Never returns null; a missing value prints as an empty string.
		return value==null? "":value;		
	}
}

//ENDGEN IGNORE
//VSS IGNORE
