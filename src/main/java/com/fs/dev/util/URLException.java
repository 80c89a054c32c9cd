package com.fs.dev.util;

/**
 * An HTTP answer other than 200; the message is the answer's body.
 */
public class URLException extends Exception {

	private int code;
	private String reason;
	private String url;

	public URLException(String body, int code, String reason, String url) {
		super(body);
		this.code = code;
		this.reason = reason;
		this.url = url;
	}

	public int getCode() {
		return code;
	}

	public String getReason() {
		return reason;
	}

	public String getUrl() {
		return url;
	}

	public String toString() {
		return super.toString() + "[" + code + " " + reason + " " + url + "]";
	}
}
