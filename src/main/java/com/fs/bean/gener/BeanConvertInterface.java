package com.fs.bean.gener;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

//BEGINGEN IGNORE
/**
 * Reads a field's value as a typed object; null for no value.
 */
public interface BeanConvertInterface {

	public Boolean asBoolean();
	public Byte asByte();
	public Short asShort();
	public Integer asInt();
	public Long asLong();
	public Float asFloat();
	public Double asDouble();
	public BigInteger asBigInteger();
	public BigDecimal asBigDecimal();
	public Date asDate();
	public Time asTime();
	public Timestamp asTimestamp();
}
//ENDGEN IGNORE
