/*
 * Checks the passport path in three ways: the Bfea009 program run in its own JVM against the tbk
 * bank table, PassportBeanService building a PassObj from a GlobalBean, and EntityBean.transport
 * calling the Bfei009 and knlookup programs. The round-trip test deletes its inserted row in a
 * finally block, so the table ends as it began even when a check fails.
 */
package com.fs.bean.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fs.bean.EntityBean;
import com.fs.bean.util.GlobalBean;
import com.fs.test.Bfea009;
import com.valdelio.library.tbean.TbHeader;
import com.valdelio.library.utility.PassObj;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.sql.Types;

import org.junit.Test;

public class PassportServiceTest {

	/**
	 * Runs Bfea009 in a child JVM that uses this JVM's java binary and class path, with stderr
	 * merged into stdout. The output is read fully before waitFor so the child cannot stall on a
	 * full pipe, and it serves as the failure message when the exit code is not 0.
	 */
	private static String bfea009(String... args) throws Exception {
		String[] command = new String[args.length + 4];
		command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = Bfea009.class.getName();
		System.arraycopy(args, 0, command, 4, args.length);
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, process.waitFor());
		return out;
	}

	@Test
	public void bfea009KeepsOneBankRecord() throws Exception {
		String out = bfea009();
		assertTrue(out, out.contains("effected 1 rows.") && out.contains("[TSO, TSO, TASSUN, TASSUN, TSO, TASSUN, TSO, TSO, TSO, 1, 1]"));
		out = bfea009("-action", "insert", "-bank", "TST", "-branch", "T01", "-ename", "TESTING");
		assertTrue(out, out.contains("effected 1 rows."));
		try {
			out = bfea009("-bank", "TST", "-branch", "T01");
			assertTrue(out, out.contains("effected 1 rows.") && out.contains("[TST, T01, TESTING, TASSUN"));
		} finally {
			// After the finally block, out holds the delete's output, which the next line checks.
			out = bfea009("-action", "delete", "-bank", "TST", "-branch", "T01");
		}
		assertTrue(out, out.contains("effected 1 rows."));
		assertTrue(bfea009("-bank", "TST", "-branch", "T01").contains("effected 0 rows."));
	}

	@Test
	public void passObjectNamesProgramAndSite() {
		GlobalBean global = new GlobalBean();
		global.setFsSection("ISEC");
		global.setFsProg("bfea009");
		PassportBeanService service = new PassportBeanService();
		// No PassObj is built until an action is set. Once a passport name is set, it replaces the
		// program name derived from fsProg.
		assertNull(service.getPassObject(global));
		global.setFsAction("insert");
		PassObj po = service.getPassObject(global);
		assertEquals("bfei009", po.get("program"));
		assertEquals("BFEA009", po.get("APPLICATION"));
		assertEquals("ISEC", po.get("site"));
		assertEquals("insert", po.getMethod());
		global.setFsPassport("knlookup");
		assertEquals("knlookup", service.getPassObject(global).get("program"));
	}

	private static EntityBean bank(String code) {
		EntityBean bean = new EntityBean();
		// Eleven VARCHAR fields, named as the tbk columns that Bfei009 binds, all holding the same
		// code.
		String[] names = { "bankcode", "bankbranchcode", "bankename", "banktname", "bankbranchename", "bankbranchtname", "bankcheqcode", "bankshortname", "branchshortname", "regionflag", "compaccno" };
		for (String name : names) {
			bean.addSchema(name, Types.VARCHAR);
			bean.setString(name, code);
		}
		return bean;
	}

	@Test
	public void failedPassportThrowsOnlyWithMessage() throws Exception {
		GlobalBean global = new GlobalBean();
		global.setFsSection("ISEC");
		global.setFsPassport("Bfei009");
		global.setFsAction("update");
		try {
			// Bfei009's update matches no row, so ThePassport returns a message, which transport
			// raises as a RemoteException.
			bank("NOSUCH").transport(global);
			fail();
		} catch (RemoteException ex) {
			assertTrue(ex.getMessage(), ex.getMessage().startsWith("no tbk row of bank NOSUCH"));
		}
		EntityBean bean = bank("NOSUCH");
		TbHeader header = new TbHeader();
		header.setSQL("select * from tbk where bankcode = ?");
		header.addParameter("NOSUCH");
		header.add("bankcode");
		bean.addPassport(header);
		global.setFsPassport("knlookup");
		global.setFsAction("retrieve");
		// A knlookup with no match answers false without a message, so transport must still
		// succeed, count no rows and clear the added passport.
		assertTrue(bean.transport(global).isSuccess());
		assertEquals(0, bean.effectedTransactions());
		assertTrue(bean.getPassports().isEmpty());
	}
}
