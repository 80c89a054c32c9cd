/*
 * Runs ExecuteBean through TheTransportor against the sample table, reached through the URL
 * setting in GlobalVariable. The asserts show three rows: ids 1 and 2 with status 1, and id 3 with
 * status 0. The tests cover the printed output of the sample programs, named-parameter binding,
 * how each action fills the bean, and validation rules chosen by the program name in the context.
 */
package com.fs.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fs.bean.ctrl.TheTransportor;
import com.fs.bean.rmi.BeanRemoteException;
import com.fs.bean.util.GlobalBean;
import com.fs.bean.util.GlobalVariable;
import com.fs.bean.valid.ValidateException;
import com.fs.test.Output;
import com.fs.test.TestExecuteBean;
import com.fs.test.TestExecuteData;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import org.junit.Test;

public class ExecuteBeanTest {

	/**
	 * Builds the context for one transport. The section is fixed at EXIM; the program name picks
	 * the rules that apply (tstvalid, tstverify or none for tso001), and the action picks how rows
	 * are handled.
	 */
	private static GlobalBean global(String prog, String action) {
		GlobalBean fsGlobal = new GlobalBean();
		fsGlobal.setFsSection("EXIM");
		fsGlobal.setFsProg(prog);
		fsGlobal.setFsAction(action);
		return fsGlobal;
	}

	@Test
	public void testExecuteBeanCallsMyProc() throws Exception {
		// Output.of captures what main prints. The default run lists only status-1 rows, "-sql"
		// replaces the query so row 3 appears, and "-ms" names a section that has no database
		// settings.
		String out = Output.of(() -> TestExecuteBean.main(new String[0]));
		assertTrue(out, out.contains("id=1, status=1, fieldtext=first") && out.contains("id=2, status=1"));
		assertFalse(out, out.contains("status=0"));
		out = Output.of(() -> TestExecuteBean.main(new String[] { "-sql", "select * from sample" }));
		assertTrue(out, out.contains("id=3, status=0"));
		out = Output.of(() -> TestExecuteBean.main(new String[] { "-ms", "NOSUCH" }));
		assertTrue(out, out.contains("BeanRemoteException: no database settings for section NOSUCH"));
	}

	@Test
	public void testExecuteDataFormatsDecimals() throws Exception {
		String out = Output.of(() -> TestExecuteData.main(new String[0]));
		assertTrue(out, out.contains("com.fs.test.TestExecuteData{id=1, status=1, fieldtext=first, fielddecimal=1,234.5000}"));
		assertTrue(out, out.contains("fieldtext=third, fielddecimal=98,765.4321}"));
	}

	@Test
	public void namedParametersBindInOrder() throws Exception {
		com.fs.bean.misc.KnSQL sql = new com.fs.bean.misc.KnSQL();
		// ?s appears twice and both places take the one value, so the query means status = 1 and
		// id > 1, which leaves only id 2. The parameter "unused" appears nowhere in the text and
		// does not cause an error.
		sql.append("select id from sample where status = ?s and id > ?s order by id");
		sql.setParameter("s", 1);
		sql.setParameter("unused", "x");
		try (Connection connection = DriverManager.getConnection((String) GlobalVariable.getVariable("URL"), "sa", "")) {
			PreparedStatement statement = sql.prepareStatement(connection);
			ResultSet rs = statement.executeQuery();
			assertTrue(rs.next());
			assertEquals(2, rs.getInt(1));
			assertFalse(rs.next());
		}
	}

	@Test
	public void rowsCollectRetrieveOrCount() throws Exception {
		ExecuteBean bean = new ExecuteBean();
		// With a mapped class, collect puts one EntityBean per row into list() and counts the
		// rows.
		bean.mapClass(EntityBean.class);
		bean.getKnSQL().append("select * from sample where status = ?s order by id");
		bean.getKnSQL().setParameter("s", 1);
		TheTransportor.transport(global("tso001", "collect"), bean);
		assertEquals(2, bean.list().size());
		assertTrue(bean.list().get(0) instanceof EntityBean);
		assertEquals(2, bean.effectedTransactions());

		bean = new ExecuteBean();
		bean.getKnSQL().append("select * from sample where status = ?s order by id");
		bean.getKnSQL().setParameter("s", 1);
		// retrieve loads the first matching row into the bean's own fields instead of the list and
		// counts one transaction.
		TheTransportor.transport(global("tso001", "retrieve"), bean);
		assertEquals("1", bean.getString("id"));
		assertEquals(0, bean.list().size());
		assertEquals(1, bean.effectedTransactions());

		// setSQL replaces only the text; the parameter s = 1 set earlier still binds, so the
		// update touches the two status-1 rows.
		bean.getKnSQL().setSQL("update sample set fieldtext = fieldtext where status = ?s");
		TheTransportor.transport(global("tso001", "update"), bean);
		assertEquals(2, bean.effectedTransactions());
	}

	/**
	 * The DECIMAL and VARCHAR schema types make the rules see a BigDecimal amount and a String
	 * code. The query only counts the three sample rows.
	 */
	private static ExecuteBean validated(String amount, String code) {
		ExecuteBean bean = new ExecuteBean();
		bean.addSchema("amount", Types.DECIMAL);
		bean.addSchema("code", Types.VARCHAR);
		bean.setString("amount", amount);
		bean.setString("code", code);
		bean.getKnSQL().append("select count(*) as n from sample");
		return bean;
	}

	@Test
	public void validationRulesRefuseOrPass() throws Exception {
		// Under tstvalid, amount 50 with code "b" passes, but code "C" fails with a
		// ValidateException that names the code column. tso001 applies no such rules, so 500 with
		// "C" passes. tstverify refuses with the verify-mode message "Invalid data input".
		ExecuteBean bean = validated("50", "b");
		assertTrue(TheTransportor.transport(global("tstvalid", "retrieve"), bean).isSuccess());
		assertEquals("3", bean.getString("n"));
		assertTrue(TheTransportor.transport(global("tso001", "retrieve"), validated("500", "C")).isSuccess());
		try {
			TheTransportor.transport(global("tstvalid", "retrieve"), validated("50", "C"));
			fail();
		} catch (BeanRemoteException ex) {
			assertTrue(ex.getErrorObject() instanceof ValidateException);
			assertTrue(ex.getMessage(), ex.getMessage().contains("code"));
		}
		try {
			TheTransportor.transport(global("tstverify", "retrieve"), validated("1", "A"));
			fail();
		} catch (BeanRemoteException ex) {
			assertEquals("Invalid data input", ex.getMessage());
		}
	}
}
