/*
 * Runs URLGetter and URLDeleter, through their main methods and directly, against an in-process
 * HTTP server on a free loopback port. The server's single handler records each request's method,
 * query, X-Test and Authorization headers in the shared seen map, which tests read right after a
 * call. It picks its answer by path: /gone gives 204 with no body, /proxied demands proxy
 * credentials, /missing gives 404, .png paths give an image, and anything else gives a UTF-8 text
 * body.
 */
package com.fs.dev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fs.test.Output;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.protocol.Protocol;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class URLToolsTest {

	private static HttpServer server;
	private static String base;
	/**
	 * Holds only the last request's values, because each request overwrites them.
	 */
	private static Map<String, String> seen = new HashMap<String, String>();

	@BeforeClass
	public static void startServer() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 3x2 PNG held in memory; getterSavesTextAndImages checks for width 3 after saving it.
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			seen.put("method", exchange.getRequestMethod());
			seen.put("query", exchange.getRequestURI().getQuery());
			seen.put("header", exchange.getRequestHeaders().getFirst("X-Test"));
			seen.put("authorization", exchange.getRequestHeaders().getFirst("Authorization"));
			if (path.startsWith("/gone")) {
				// A length of -1 sends no body.
				exchange.sendResponseHeaders(204, -1);
				exchange.close();
				return;
			}
			// Without Proxy-Authorization the server answers 407 with a Basic challenge, so the
			// client must retry with its proxy credentials. Since the proxy is this same server,
			// the retried request arrives here again.
			if (path.startsWith("/proxied") && exchange.getRequestHeaders().getFirst("Proxy-Authorization") == null) {
				exchange.getResponseHeaders().set("Proxy-Authenticate", "Basic realm=\"proxy\"");
				exchange.sendResponseHeaders(407, -1);
				exchange.close();
				return;
			}
			// Text bodies end with a Thai character, so the saved-file check shows that the body
			// was decoded and written as UTF-8.
			byte[] body = path.endsWith(".png") ? png.toByteArray() : ("body of " + path + " \u0e01").getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/plain; charset=UTF-8");
			exchange.sendResponseHeaders(path.startsWith("/missing") ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	@Test
	public void getterSendsParametersHeadersAndUser() throws Exception {
		String out = Output.of(() -> URLGetter.main(new String[] { "-url", base + "/a.txt", "-pr", "q=1", "-hd", "X-Test=yes" }));
		assertTrue(out, out.contains("X-Test=yes") && out.contains("result = body of /a.txt"));
		assertEquals("GET", seen.get("method"));
		assertEquals("q=1", seen.get("query"));
		assertEquals("yes", seen.get("header"));
		// Running the getter with these options must leave the https socket factory as something
		// other than TrustAllSSLSocketFactory.
		assertFalse(Protocol.getProtocol("https").getSocketFactory() instanceof TrustAllSSLSocketFactory);
		URLGetter getter = new URLGetter(base + "/b.txt");
		getter.setBasicUser("tso");
		getter.setBasicPassword("secret");
		getter.get();
		// The basic user and password set on the getter must reach the server as this exact
		// Authorization value.
		assertEquals("Basic dHNvOnNlY3JldA==", seen.get("authorization"));
	}

	@Test
	public void getterAuthenticatesToItsProxy() throws Exception {
		URLGetter getter = new URLGetter(base + "/proxied");
		getter.setHttpClient(new HttpClient());
		getter.getHttpClient().getHostConfiguration().setProxy("127.0.0.1", server.getAddress().getPort());
		getter.setProxyUser("tso");
		getter.setProxyPassword("secret");
		assertTrue(getter.get().startsWith("body of /proxied"));
	}

	@Test
	public void getterSavesTextAndImages() throws Exception {
		File text = File.createTempFile("url", ".txt");
		File image = File.createTempFile("url", ".png");
		try {
			Output.of(() -> URLGetter.main(new String[] { "-url", base + "/a.txt", "-s", text.getPath() }));
			assertEquals("body of /a.txt \u0e01", new String(Files.readAllBytes(text.toPath()), StandardCharsets.UTF_8));
			Output.of(() -> URLGetter.main(new String[] { "-url", base + "/pic.png", "-file", image.getPath() }));
			assertEquals(3, ImageIO.read(image).getWidth());
		} finally {
			text.delete();
			image.delete();
		}
	}

	@Test
	public void deleterSendsDeleteWithQuery() throws Exception {
		String out = Output.of(() -> URLDeleter.main(new String[] { "-url", base + "/item", "-pr", "id=7" }));
		assertTrue(out, out.contains("result = body of /item"));
		assertEquals("DELETE", seen.get("method"));
		assertEquals("id=7", seen.get("query"));
		// Both post forms must accept a 204 with no body without throwing an exception.
		new URLDeleter(base + "/gone").post();
		new URLDeleter().post(base + "/gone", "id=7");
	}

	@Test
	public void failedAnswerRaisesURLException() throws Exception {
		try {
			new URLDeleter(base + "/missing").post();
			fail();
		} catch (URLException ex) {
			assertEquals(404, ex.getCode());
			// The reason is the standard phrase that HttpServer sends with 404, and the message
			// begins with the response body.
			assertEquals("Not Found", ex.getReason());
			assertTrue(ex.getMessage().startsWith("body of /missing"));
		}
	}
}
