/*
 * Gives commons-httpclient SSL sockets from a TLS context whose trust manager accepts any
 * certificate chain. The context is built on the first createSocket call and its socket factory is
 * kept. Every createSocket overload delegates to that factory. The params overload adds a
 * bind-then-connect path when a connection timeout is set.
 */
package com.fs.dev.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * Opens SSL sockets that accept every certificate.
 */
public class TrustAllSSLSocketFactory implements SecureProtocolSocketFactory {

	/**
	 * Set by the first successful getFactory call and reused after that. If the build fails it
	 * stays null, so the next call tries again.
	 */
	private SSLSocketFactory factory = null;

	private SSLSocketFactory getFactory() throws IOException {
		if (factory == null) {
			try {
				SSLContext context = SSLContext.getInstance("TLS");
				// Null key managers mean no client certificate is offered, and a null SecureRandom
				// takes the default. Both check methods return normally without looking at the
				// chain, so no chain is refused.
				context.init(null, new TrustManager[] { new X509TrustManager() {
					public void checkClientTrusted(X509Certificate[] chain, String authType) {
					}

					public void checkServerTrusted(X509Certificate[] chain, String authType) {
					}

					public X509Certificate[] getAcceptedIssuers() {
						return new X509Certificate[0];
					}
				} }, null);
				factory = context.getSocketFactory();
			} catch (Exception ex) {
				// Wraps the context's checked exceptions in an IOException so they fit the
				// createSocket signatures.
				throw new IOException(ex);
			}
		}
		return factory;
	}

	public Socket createSocket(String host, int port) throws IOException {
		return getFactory().createSocket(host, port);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
		return getFactory().createSocket(host, port, localAddress, localPort);
	}

	public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException {
		// A null params object, or a timeout of 0 or less, falls back to the four-argument
		// overload, which is given no timeout.
		int timeout = params == null ? 0 : params.getConnectionTimeout();
		if (timeout <= 0) {
			return createSocket(host, port, localAddress, localPort);
		}
		// Creates the socket unconnected, binds it to the local address, then connects with the
		// timeout in milliseconds. A timeout of 5000 waits up to five seconds before
		// SocketTimeoutException.
		Socket socket = getFactory().createSocket();
		socket.bind(new InetSocketAddress(localAddress, localPort));
		socket.connect(new InetSocketAddress(host, port), timeout);
		return socket;
	}

	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket. autoClose decides whether closing the SSL
		// socket also closes the one beneath it.
		return getFactory().createSocket(socket, host, port, autoClose);
	}
}
