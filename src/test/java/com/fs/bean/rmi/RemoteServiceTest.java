/*
 * Starts a BeanService RMI server on a free local port once for the class, then drives it two
 * ways: ClientBean's main signing on by URL, and ExecuteBean.transport running a query remotely.
 * Both tests use the static address set by startServer.
 */
package com.fs.bean.rmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fs.bean.EntityBean;
import com.fs.bean.ExecuteBean;
import com.fs.bean.util.GlobalBean;
import com.fs.test.Output;

import java.net.ServerSocket;

import org.junit.BeforeClass;
import org.junit.Test;

public class RemoteServiceTest {

	private static String address;

	@BeforeClass
	public static void startServer() throws Exception {
		// Makes exported RMI stubs carry the loopback address, so the client reaches the server
		// locally.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		int port;
		// Binding port 0 picks a free port, which is released at once so the server can take it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String out = Output.of(() -> BeanService.main(new String[] { "-p", "" + port, "-s", "beanservice", "-cache" }));
		assertTrue(out, out.contains("beanservice start a port " + port + " with caching true"));
		address = "rmi://127.0.0.1:" + port + "/beanservice";
	}

	@Test
	public void clientBeanSignsOnThroughTheServer() throws Exception {
		String out = Output.of(() -> ClientBean.main(new String[] { address }));
		assertTrue(out, out.contains("implements com.fs.bean.ctrl.BeanRemoteInterface"));
		assertTrue(out, out.contains("com.fs.bean.SignonBean response time"));
		assertTrue(out, out.contains("success=true"));
		assertTrue(out, out.contains("com.fs.bean.SignonBean{userid=tso, username=Tassun Operator"));
		// An unbound service name makes ClientBean print NotBoundException rather than throw it
		// out of main.
		out = Output.of(() -> ClientBean.main(new String[] { address + "-none" }));
		assertTrue(out, out.contains("java.rmi.NotBoundException"));
	}

	@Test
	public void remoteTransportWrapsResultsBack() throws Exception {
		ExecuteBean bean = new ExecuteBean();
		bean.mapClass(EntityBean.class);
		bean.getKnSQL().append("select * from sample where status = ?s order by id");
		// The named parameter ?s is bound to 1; the sample table must hold two such rows, and the
		// first must have fieldtext "first".
		bean.getKnSQL().setParameter("s", 1);
		GlobalBean global = new GlobalBean();
		global.setFsSection("EXIM");
		global.setFsAction("collect");
		assertTrue(bean.transport(global, address).isSuccess());
		assertEquals(2, bean.list().size());
		assertEquals("first", ((EntityBean) bean.list().get(0)).getString("fieldtext"));
		assertEquals(2, bean.effectedTransactions());
	}
}
