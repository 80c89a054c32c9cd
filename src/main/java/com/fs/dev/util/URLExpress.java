/*
 * Holds the request settings that URLHandler reads when it builds and sends a request: content
 * type, charset, target URL, proxy host, port and credentials, basic-auth credentials, and the
 * charset used when saving responses to disk.
 */
package com.fs.dev.util;

public class URLExpress {
	
	/**
	 * Sent as the Content-Type header unless it is set to null or blank.
	 */
	private String contentType = "application/x-www-form-urlencoded";
	private String url = null;
	private String proxyHost = null;
	/**
	 * 0 leaves the proxy off, because URLHandler.getHttpClient applies a proxy only when the port
	 * is above zero and the host is non-null.
	 */
	private int	   proxyPort = 0;
	/**
	 * Proxy credentials take effect only when the user is non-blank and the password is non-null.
	 */
	private String proxyUser = null;
	private String proxyPassword = null;
	/**
	 * Sent as a Charset header, and used to form-encode parameters and to encode multipart parts.
	 */
	private String encoding = "UTF-8";
	/**
	 * A non-blank user turns on a Basic Authorization header; a null password is joined in as the
	 * text null.
	 */
	private String basicUser = null;
	private String basicPassword = null;
	/**
	 * Charset used by URLHandler.save, kept separate from the request encoding.
	 */
	private String fileEncoding = "UTF-8";
	

	
	public String getBasicPassword() {
		return basicPassword;
	}

	public String getBasicUser() {
		return basicUser;
	}

	public String getContentType() {
		return contentType;
	}
	
	public String getEncoding() {
		return encoding;
	}
	
	public String getFileEncoding() {
		return fileEncoding;
	}
	
	public String getProxyHost() {
		return proxyHost;
	}
	
	public String getProxyPassword() {
		return proxyPassword;
	}
	
	public int getProxyPort() {
		return proxyPort;
	}
	
	public String getProxyUser() {
		return proxyUser;
	}
	
	public String getURL() {
		return url;
	}
	
	public void setBasicPassword(String basicPassword) {
		this.basicPassword = basicPassword;
	}
	
	public void setBasicUser(String basicUser) {
		
		this.basicUser = basicUser;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}


	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setFileEncoding(String fileEncoding) {
		
		this.fileEncoding = fileEncoding;
	}

	public void setProxyHost(String host) {
		proxyHost = host;
	}
	
	public void setProxyPassword(String password) {
		proxyPassword = password;
	}
	
	public void setProxyPort(int port) {
		proxyPort = port;
	}
	
	public void setProxyUser(String user) {
		proxyUser = user;
	}
	public void setURL(String url) {
		this.url = url;
	}


}
