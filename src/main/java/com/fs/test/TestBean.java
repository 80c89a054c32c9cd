/*
 * Defines a schema bean with three members held as text: account number, transaction date and
 * amount. It also exercises the bean's conversions. The constructor runs initialize, which adds
 * the three schema entries after the base setup, and the accessors read and write them by name.
 * main fills one instance, prints its values and its JSON, XML, metadata and data forms, then adds
 * two more instances to it and prints the array and data forms.
 */
package com.fs.test;

import com.fs.bean.gener.BeanSchema;
import com.fs.bean.gener.ConvertAdapter;

import java.math.BigDecimal;
import java.sql.Date;

public class TestBean extends BeanSchema {

	// constructor
	public TestBean() {
		// The schema is built here, so it already exists when a caller first uses a setter.
		initialize();
	}
	
	// initialize
	@Override
	protected void initialize() {
		// The base initialization runs before the three entries are added.
		super.initialize();
		addSchema("AccountNo",java.sql.Types.VARCHAR);
		addSchema("TrxDate",java.sql.Types.DATE);
		addSchema("AmountMake",java.sql.Types.DECIMAL);
	}
	
	public void setAccountNo(String accountno) {
		setMember("AccountNo", accountno);
	}
	
	public String getAccountNo() {
		return getMember("AccountNo");
	}

	/**
	 * The date is taken as text, and main passes the yyyy-mm-dd string from
	 * java.sql.Date.toString.
	 */
	public void setTrxDate(String date) {
		setMember("TrxDate", date);
	}
	
	public String getTrxDate() {
		return getMember("TrxDate");
	}
	
	/**
	 * The amount is text as well, and main passes BigDecimal.toString output such as 12000.
	 */
	public void setAmountMake(String amount) {
		setMember("AmountMake", amount);
	}

	public String getAmountMake() {
		return getMember("AmountMake");
	}

	public static void main(String[] args) {
		
		try {

			TestBean b = new TestBean();
			b.setAccountNo("1-1-11111");
			b.setTrxDate(new Date(System.currentTimeMillis()).toString());
			b.setAmountMake(new BigDecimal(12000).toString());
			// Only b gets this converter, and it is set before any output call on b.
			b.setConvertInterface(new ConvertAdapter(false));
			
			System.out.println("account = "+b.getAccountNo());
			System.out.println("trxdate = "+b.getTrxDate());
			System.out.println("amount = "+b.getAmountMake());
			
			System.out.println("json = "+b.toJSON());
			System.out.println("xml = "+b.toXML());
			System.out.println("meta = "+b.getMetaData());
			System.out.println("xmldata = "+b.xmlData());
			System.out.println("jsondata = "+b.jsonData());

			// add more
			TestBean c = new TestBean();
			c.setAccountNo("1-1-11111");
			c.setTrxDate(new Date(System.currentTimeMillis()).toString());
			c.setAmountMake(new BigDecimal(5000).toString());
			
			// The array and data outputs further down are produced from b after both c and c1 have
			// been added.
			b.add(c);
			
			TestBean c1 = new TestBean();
			c1.setAccountNo("1-1-11111");
			c1.setTrxDate(new Date(System.currentTimeMillis()).toString());
			c1.setAmountMake(new BigDecimal(7000).toString());
			
			b.add(c1);
			
			// json array
			System.out.println("json array : "+b.toJSONArray());
			System.out.println("xml data : "+b.toXMLData());
			System.out.println("json data : "+b.toJSONData());
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		
	}
	
	
}
