/*
 * Defines the same three-field record as a typed data bean. The setters store a String, a
 * java.sql.Date and a BigDecimal as they are, and typed getters read them back. main builds one
 * record, prints its values and conversions, adds two more records, and prints the array and data
 * forms. track reads the driver, url and user global variables for a section into a Properties
 * object and prints it.
 */
package com.fs.test;

import com.fs.bean.ctrl.BeanData;
import com.fs.bean.gener.ConvertAdapter;
import com.fs.bean.util.GlobalVariable;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.Properties;

public class TestData extends BeanData {

	// constructor
	public TestData() {
		// The schema is built in the constructor, before any setter runs.
		initialize();
	}
	
	// initialize
	@Override
	protected void initialize() {
		super.initialize();
		addSchema("AccountNo",java.sql.Types.VARCHAR);
		addSchema("TrxDate",java.sql.Types.DATE);
		addSchema("AmountMake",java.sql.Types.DECIMAL);
	}
	
	// set value
	public void setAccountNo(String accountno) {
		setMember("AccountNo", accountno);
	}
	
	// get value
	public String getAccountNo() {
		// This is read back through getString, while the other two fields use the date and decimal
		// getters.
		return getString("AccountNo");
	}

	// set value
	public void setTrxDate(Date date) {
		// The Date object itself is stored, not its text form.
		setMember("TrxDate", date);
	}
	
	// get value
	public Date getTrxDate() {
		return getDate("TrxDate");
	}
	
	// set value
	public void setAmountMake(BigDecimal amount) {
		setMember("AmountMake", amount);
	}
	
	// get value
	public BigDecimal getAmountMake() {
		return getBigDecimal("AmountMake");
	}

	public static void main(String[] args) {
		
		try {

			TestData b = new TestData();
			b.setAccountNo("1-1-11111");
			b.setTrxDate(new Date(System.currentTimeMillis()));
			b.setAmountMake(new BigDecimal(12000));
			
			System.out.println("account = "+b.getAccountNo());
			System.out.println("trxdate = "+b.getTrxDate());
			System.out.println("amount = "+b.getAmountMake());
			
			// The converter is set after the plain getter output and before the JSON and XML
			// calls.
			b.setConvertInterface(new ConvertAdapter(false));
			
			System.out.println("json = "+b.toJSON());
			System.out.println("xml = "+b.toXML());
			System.out.println("meta = "+b.getMetaData());
			System.out.println("xmldata = "+b.xmlData());
			System.out.println("jsondata = "+b.jsonData());

			// add more
			TestData c = new TestData();
			c.setAccountNo("1-1-11111");
			c.setTrxDate(new Date(System.currentTimeMillis()));
			c.setAmountMake(new BigDecimal(5000));
			
			// The array and data outputs below come from b after c and c1 have been added.
			b.add(c);
			
			TestData c1 = new TestData();
			c1.setAccountNo("1-1-11111");
			c1.setTrxDate(new Date(System.currentTimeMillis()));
			c1.setAmountMake(new BigDecimal(7000));
			
			b.add(c1);
			
			// json array
			System.out.println("json array : "+b.toJSONArray());
			System.out.println("xml data : "+b.toXMLData());
			System.out.println("json data : "+b.toJSONData());
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}		
		
	}
	
    /**
     * A null or empty section gives the plain keys DRIVER, URL and USER. A section such as EXIM
     * gives EXIM_DRIVER, EXIM_URL and EXIM_USER.
     */
    public static void track(String section) {
    String adriver;
    String aurl;
    String auser;
    Properties p;

        if (section == null) {
            section = "";
        }

        if (!section.equals("")) {
            section = section.concat("_");
        }

        adriver = (String) GlobalVariable.getVariable(section.concat("DRIVER"));
        aurl = (String) GlobalVariable.getVariable(section.concat("URL"));
        auser = (String) GlobalVariable.getVariable(section.concat("USER"));
            
        // Properties extends Hashtable, so put throws NullPointerException if any of the three
        // variables is unset.
        p = new Properties();
        p.put("driver",adriver);
        p.put("user",auser);
        p.put("url",aurl);
        System.out.println(p);
    }
	
}
