/*
 * Checks beans built on BeanSchema. It compares the record, JSON, XML and collection forms printed
 * by the sample TestBean and TestData programs. It also covers how text input becomes typed values
 * for each SQL type, how passports are composed from fields and restored from a BeanPassport, how
 * wrap merges another bean, and how a converter sets key case matching and value rendering.
 */
package com.fs.bean.gener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fs.bean.BeanException;
import com.fs.bean.EntityBean;
import com.fs.test.Output;
import com.fs.test.TestBean;
import com.fs.test.TestData;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class BeanSchemaTest {

	/**
	 * One sample record in JSON, with fields in schema order: AccountNo, TrxDate, AmountMake.
	 */
	private static String json(String date, String amount) {
		return "{\"AccountNo\":\"1-1-11111\",\"TrxDate\":\"" + date + "\",\"AmountMake\":\"" + amount + "\"}";
	}

	private static String xml(String tag, String date, String amount) {
		return "<" + tag + "><AccountNo>1-1-11111</AccountNo><TrxDate>" + date + "</TrxDate><AmountMake>" + amount + "</AmountMake></" + tag + ">";
	}

	/**
	 * Expects today's date because the samples stamp TrxDate with the current date. The three
	 * records carry amounts 12000, 5000 and 7000. "jsondata" is the object without its outer
	 * braces. The XML collection wraps the records in data, and the JSON collection puts the array
	 * under "data".
	 */
	private static void checkForms(String out, String tag) {
		String today = new Date(System.currentTimeMillis()).toString();
		String first = json(today, "12000");
		String array = "[" + first + "," + json(today, "5000") + "," + json(today, "7000") + "]";
		assertTrue(out, out.contains("account = 1-1-11111\ntrxdate = " + today + "\namount = 12000\n"));
		assertTrue(out, out.contains("json = " + first + "\n"));
		assertTrue(out, out.contains("xml = " + xml(tag, today, "12000") + "\n"));
		assertTrue(out, out.contains("meta = javax.sql.rowset.RowSetMetaDataImpl"));
		assertTrue(out, out.contains("jsondata = " + first.substring(1, first.length() - 1) + "\n"));
		assertTrue(out, out.contains("json array : " + array + "\n"));
		assertTrue(out, out.contains("xml data : <data>" + xml(tag, today, "12000") + xml(tag, today, "5000") + xml(tag, today, "7000") + "</data>\n"));
		assertTrue(out, out.contains("json data : {\"data\":" + array + "}\n"));
	}

	@Test
	public void testBeanPrintsRecordAndCollectionForms() throws Exception {
		// Strips carriage returns so the expected "\n" line ends match on any platform.
		checkForms(Output.of(() -> TestBean.main(new String[0])).replace("\r", ""), "TestBean");
	}

	@Test
	public void testDataRoundTripsTypedValues() throws Exception {
		TestData data = new TestData();
		data.setTrxDate(Date.valueOf("2017-08-17"));
		data.setAmountMake(new BigDecimal("12000.50"));
		assertEquals(Date.valueOf("2017-08-17"), data.getTrxDate());
		assertEquals(new BigDecimal("12000.50"), data.getAmountMake());
		// Metadata columns count from 1, so column 2 is TrxDate.
		assertEquals(Types.DATE, data.getMetaData().getColumnType(2));
		checkForms(Output.of(() -> TestData.main(new String[0])).replace("\r", ""), "TestData");
		// track prints the connection settings of section ISEC; the H2 driver, user sa and an H2
		// URL are expected.
		String track = Output.of(() -> TestData.track("ISEC"));
		assertTrue(track, track.contains("driver=org.h2.Driver") && track.contains("user=sa") && track.contains("url=jdbc:h2:"));
	}

	private static EntityBean typed() {
		EntityBean bean = new EntityBean();
		// One field per SQL type, each set from text. Then getDataValue and getFieldValue are read
		// back for each field.
		Object[][] fields = { { "d", Types.DECIMAL, "12.50" }, { "i", Types.INTEGER, "42" }, { "t", Types.TINYINT, "7" }, { "b", Types.BIGINT, "9000000000" }, { "r", Types.REAL, "1.5" }, { "f", Types.FLOAT, "2.5" }, { "bit", Types.BIT, "true" }, { "dt", Types.DATE, "2017-08-17" }, { "tm", Types.TIME, "17:17:17" }, { "ts", Types.TIMESTAMP, "2017-08-17 17:17:17.5" }, { "s", Types.VARCHAR, "text" }, { "a", Types.ARRAY, "x" } };
		for (Object[] field : fields) {
			bean.addSchema((String) field[0], (Integer) field[1]);
			bean.setString((String) field[0], (String) field[2]);
		}
		return bean;
	}

	@Test
	public void valuesTakeTheTypeOfTheirSqlType() throws Exception {
		EntityBean bean = typed();
		// data holds what getDataValue returns: a Java type per SQL type, with TINYINT as Byte and
		// REAL as Float. field holds what getFieldValue returns: every integer type as BigInteger
		// and REAL and FLOAT as BigDecimal. ARRAY gives null in both. These field forms are the
		// types ValidateElement switches on.
		List<Object> data = Arrays.asList(new BigDecimal("12.50"), 42, (byte) 7, 9000000000L, 1.5f, 2.5d, true, Date.valueOf("2017-08-17"), Time.valueOf("17:17:17"), Timestamp.valueOf("2017-08-17 17:17:17.5"), "text", null);
		List<Object> field = Arrays.asList(new BigDecimal("12.50"), BigInteger.valueOf(42), BigInteger.valueOf(7), BigInteger.valueOf(9000000000L), new BigDecimal("1.5"), new BigDecimal("2.5"), true, Date.valueOf("2017-08-17"), Time.valueOf("17:17:17"), Timestamp.valueOf("2017-08-17 17:17:17.5"), "text", null);
		String[] names = { "d", "i", "t", "b", "r", "f", "bit", "dt", "tm", "ts", "s", "a" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], data.get(i), bean.getDataValue(names[i]));
			assertEquals(names[i], field.get(i), bean.getFieldValue(names[i]));
		}
		// Text that does not parse for an INTEGER field leaves its data value null instead of
		// throwing.
		bean.setString("i", "forty");
		assertNull(bean.getDataValue("i"));
	}

	@Test
	public void passportsAreComposedAndConstructed() throws Exception {
		EntityBean bean = typed();
		// For "insert" the passports are every field's value in schema order, twelve in all; index
		// 0 is d and index 10 is s.
		List all = bean.composePassports("insert");
		assertEquals(12, all.size());
		assertEquals(new BigDecimal("12.50"), all.get(0));
		assertEquals("text", all.get(10));
		// createPassports takes the named fields in the order they are given, not in schema order.
		assertEquals(Arrays.asList("text", 42), bean.createPassports("s", "i"));
		bean.addPassport("stored");
		// Once a passport is stored, "update" returns that same stored list instead of field
		// values.
		assertSame(bean.getPassports(), bean.composePassports("update"));

		try {
			// A failed result that has a message is thrown as a BeanException carrying that
			// message, and the stored passports are left as they were.
			bean.constructPassports(new BeanPassport("update", false, "no row", new Vector(Arrays.asList("x"))));
			fail();
		} catch (BeanException ex) {
			assertEquals("no row", ex.getMessage());
			assertEquals(Arrays.asList("stored"), bean.getPassports());
		}
		// A failed retrieve with a blank message throws nothing. It sets the count to 0, switches
		// the action back to insert and clears the passports. A successful retrieve counts one
		// row, takes its passports from the result and switches the action to update.
		bean.constructPassports(new BeanPassport("retrieve", false, " ", new Vector()));
		assertEquals(0, bean.effectedTransactions());
		assertEquals("insert", bean.parseAction());
		assertTrue(bean.getPassports().isEmpty());
		bean.constructPassports(new BeanPassport("retrieve", true, null, new Vector(Arrays.asList("row"))));
		assertEquals(1, bean.effectedTransactions());
		assertEquals(Arrays.asList("row"), bean.getPassports());
		assertEquals("update", bean.parseAction());
	}

	@Test
	public void wrapCopiesSchemaValuesElementsPassportsAndCount() {
		// After wrap, the field only this bean has keeps its value and s takes the other bean's
		// value. The other bean's schema types, list element, passports and transaction count are
		// carried across.
		EntityBean bean = new EntityBean();
		bean.addSchema("own", Types.VARCHAR);
		bean.setString("own", "old");
		EntityBean other = typed();
		other.setString("s", "new");
		other.add(new EntityBean());
		other.addPassport("p");
		other.affectTransactions(3);
		bean.wrap(other);
		assertEquals("old", bean.getString("own"));
		assertEquals("new", bean.getString("s"));
		assertEquals(Types.DECIMAL, bean.getMeta("d").getType());
		assertEquals(1, bean.list().size());
		assertEquals(Arrays.asList("p"), bean.getPassports());
		assertEquals(3, bean.effectedTransactions());
	}

	@Test
	public void keysMatchIgnoringCaseOnlyWhenTheConverterSays() {
		TestBean bean = new TestBean();
		bean.setAccountNo("1-1-11111");
		// By default a lookup is case-sensitive, and ConvertAdapter(false) keeps it so. The
		// adapter made with no arguments matches keys ignoring case. Its convertElement override
		// also wraps each value in angle brackets in the JSON and XML output, null values
		// included.
		assertNull(bean.getString("accountno"));
		bean.setConvertInterface(new ConvertAdapter(false));
		assertNull(bean.getString("accountno"));
		bean.setConvertInterface(new ConvertAdapter() {
			public String convertElement(ConvertEvent event) {
				return "<" + event.getValue() + ">";
			}
		});
		assertEquals("1-1-11111", bean.getString("ACCOUNTNO"));
		assertEquals("{\"AccountNo\":\"<1-1-11111>\",\"TrxDate\":\"<null>\",\"AmountMake\":\"<null>\"}", bean.toJSON());
		// The first 40 characters are exactly the AccountNo element, with the brackets escaped: 11
		// for the start tag, 17 for the escaped value and 12 for the end tag.
		assertEquals("<AccountNo>&lt;1-1-11111&gt;</AccountNo>", bean.xmlData().substring(0, 40));
	}
}
