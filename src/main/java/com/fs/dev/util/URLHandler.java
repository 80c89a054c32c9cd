/*
 * Shared base for the HTTP clients. It keeps the queued query parameters and extra headers, and
 * runs the common request flow: proxy credentials, client lookup, method creation through the
 * subclass's getHttpMethod, header assignment, query string, execution and status check.
 * getHttpClient hands out one static HttpClient shared by every handler, unless setHttpClient gave
 * this instance its own. The base getHttpMethod returns null, so post on a plain URLHandler
 * returns null without sending anything; subclasses supply the HTTP verb.
 */
package com.fs.dev.util;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.auth.AuthScope;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.apache.commons.httpclient.protocol.Protocol;

public class URLHandler extends URLExpress {

	/**
	 * Created lazily by getClientInstance and shared by all handlers, so proxy settings and
	 * cookies stored in it carry over between them.
	 */
	private static HttpClient _client = null;
	
	/**
	 * Per-instance client set through setHttpClient. When it is non-null it is returned unchanged,
	 * and no proxy is applied to it.
	 */
	private HttpClient client = null;
	/**
	 * Query parameters in insertion order; duplicates are kept and all of them are sent.
	 */
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	List<NameValuePair> heads = new ArrayList<NameValuePair>();

	public URLHandler() {

		init();
	}
	
	/**
	 * Runs for every new handler. If the system property security.disable exists with any value,
	 * even an empty one, the https scheme on port 443 is registered process-wide with
	 * TrustAllSSLSocketFactory.
	 */
	private void init() {

		String test = System.getProperty("security.disable");
		if(test == null) {
			
			return;
		} //#if
		System.out.println("register https protocol with trust all ssl socket ..");
        Protocol.registerProtocol("https", new Protocol("https", new TrustAllSSLSocketFactory(), 443));
	} //#method
	
	public static HttpClient getClientInstance() {
		
		if(_client == null) {
			
			_client = new HttpClient();
			// A 5000 ms connection timeout, applied once when the shared client is created.
			_client.getHttpConnectionManager().getParams().setConnectionTimeout(5000); 
		} //#if
		return _client;
	} //#method
	
	/**
	 * setRequestHeader replaces any earlier header of the same name, and custom headers are
	 * applied last. So a custom Content-Type or Authorization overrides the one derived from the
	 * settings.
	 */
	protected void assignHeaders(HttpMethodBase http) {
		
		if(this.getContentType() != null && this.getContentType().trim().length() > 0) {
			
			http.setRequestHeader("Content-Type", this.getContentType());
		} //#if
		
		if(this.getEncoding() != null && this.getEncoding().trim().length() > 0) {
			
			http.setRequestHeader("Charset", this.getEncoding());
		} //#if
		
		if(this.getBasicUser() != null && this.getBasicUser().trim().length() > 0) {

			String basicAuth = this.getBasicUser() + ":" + this.getBasicPassword();
			// For example, user a and password b give a:b, which encodes to YTpi. The bytes come
			// from the platform default charset.
			byte[] basicBytes = Base64.encodeBase64(basicAuth.getBytes());
			String basicEncode = new String(basicBytes);

			System.out.println("basic authorize : " + this.getBasicUser());
			
			http.setRequestHeader("Authorization", "Basic " + basicEncode);
		}
		
		if(this.getHeaders() == null || this.getHeaders().size() <= 0) return;
		for(NameValuePair nv : this.getHeaders()) {
			
			// Entries with a null or blank name or value are skipped.
			if(nv == null 
					|| nv.getName() == null || nv.getName().trim().length() <= 0
					|| nv.getValue() == null || nv.getValue().trim().length() <= 0) continue;
			http.setRequestHeader(nv.getName(), nv.getValue());
		} //#foreach
	} //#method

	/**
	 * Installs a JVM-wide default Authenticator and also stores the credentials in the client's
	 * state for any host and realm. Calling getHttpClient here also applies the proxy host and
	 * port.
	 */
	protected void defaultAuthenticate() {
		
		if(this.getProxyUser() != null && this.getProxyUser().trim().length() > 0 
				&& this.getProxyPassword() != null) {
	
			System.out.println("proxy user : " + this.getProxyUser());
			Authenticator.setDefault(new SimpleAuthenticator(this.getProxyUser(), this.getProxyPassword()));
			this.getHttpClient().getState().setProxyCredentials(AuthScope.ANY, new UsernamePasswordCredentials(this.getProxyUser(), this.getProxyPassword()));
		} //#if
	} //#method

	/**
	 * Subclasses override this to choose the HTTP verb. Returning null makes both post overloads
	 * return null before sending anything.
	 */
	protected HttpMethodBase getHttpMethod(String url) {
		
		HttpMethodBase result = null;
		return result;
	}
	
	protected void printHeaders(HttpMethodBase http) {
		
		Header[] hdrs = http.getRequestHeaders();
		if(hdrs == null) return;
		
		for(Header h : hdrs) {
			
			System.out.println(h.getName() + "=" + h.getValue());
		} //#foreach
	} //#method
	
	/**
	 * Prints every cookie held in the client's state to standard error; both post overloads call
	 * this after each request.
	 */
	protected void printCookies(HttpClient client) {
		
		Cookie[] cookies = client.getState().getCookies();
		for(int i = 0; i < cookies.length; i++) {
			
			Cookie cookie = cookies[i];
			System.err.println("Cookie: "+ cookie.getName() + ", Value: " + cookie.getValue() 
					+ ", IsPersistent?: " + cookie.isPersistent() + ", Expiry Date: " + cookie.getExpiryDate() + ", Comment: " + cookie.getComment());
		}
	}

	/**
	 * Builds one multipart StringPart per queued parameter in the handler's encoding, or returns
	 * null when there are none.
	 */
	protected StringPart[] serializeParameters() {
		
		StringPart[] parts = null;
		if(params.size() > 0) {
			
			parts = new StringPart[params.size()];
			for(int i = 0, isz = params.size(); i < isz; i++) {
				
				NameValuePair nv = params.get(i);
				parts[i] = new StringPart(nv.getName(), nv.getValue(), getEncoding());
			} //#for
		}
		return parts;
	}
	
	/**
	 * Blank names and null values are ignored. An empty value is accepted here, but assignHeaders
	 * skips it when sending.
	 */
	public void addHeader(String name, String value) {
		
		if(name == null || name.trim().length() <= 0) return;
		if(value == null) return;
		heads.add(new NameValuePair(name, value));
	}
	/**
	 * Blank names and null values are dropped, while empty values are kept and sent.
	 */
	public void addParameter(String name, String value) {
		
		if(name == null || name.trim().length() <= 0) return;
		if(value == null) return;
		params.add(new NameValuePair(name, value));
	}
	public void clear() {
		
		params.clear();
		heads.clear();
	} //#method
	
	public void clearHeaders() {
		
		heads.clear();
	} //#method
	
	public void clearParameters() {
		
		params.clear();
	} //#method
	
	
	/**
	 * Recreates the list if it is null, so callers always get a list.
	 */
	public List<NameValuePair> getHeaders() {

		if(heads == null) {
			
			heads = new ArrayList<NameValuePair>();
		} //#if
		return heads;
	} //#method
	
	/**
	 * Without an instance client, the proxy is set on the shared client whenever the host is
	 * non-null and the port is above zero. It is never cleared afterwards, so it stays in effect
	 * for handlers that have no proxy settings.
	 */
	public HttpClient getHttpClient() {
		
		if(client != null) return client;
		
		HttpClient result = getClientInstance();

		if(this.getProxyHost() != null && this.getProxyPort() > 0) {
			
			result.getHostConfiguration().setProxy(this.getProxyHost(), this.getProxyPort());	
		} //#if
		return result;
	} //#method
	
	public List<NameValuePair> getParameters() {
		
		if(params == null) {
			
			params = new ArrayList<NameValuePair>();
		} //#if
		return params;
	} //#method
	
	/**
	 * Passes null instead of an empty array when no parameters are queued. Because the call is
	 * virtual, a subclass override of the pair-based post, such as URLDeleter's, is the one that
	 * runs.
	 */
	public String post() throws Exception {
		
		NameValuePair[] pairs = null;
		if(params.size() > 0) {
			pairs = new NameValuePair[params.size()];
			params.toArray(pairs);
		}
		return post(getURL(), pairs);
	}
    /**
     * Needs status 200 exactly. Any other code, including 201 or 204, raises URLException with the
     * response body, status and reason.
     */
    public String post(String curURL, NameValuePair... datas) throws Exception {


		if(curURL == null || curURL.equals("")) return null;
		
		long t1 = System.currentTimeMillis();
		System.out.println(new Date());
		System.out.println("post : " + curURL + " : " + new Date());
		
		defaultAuthenticate();
		
		HttpClient client = this.getHttpClient();
		HttpMethodBase http = this.getHttpMethod(curURL);
		if(http == null) return null;
		
		assignHeaders(http);

		if(datas != null && datas.length > 0) {

			http.setQueryString(datas);
		}
		
		this.printHeaders(http);
		
		// Cookies are printed after execution, so those set by this response are included.
		int response = client.executeMethod(http);
		
        printCookies(client);

		long t2 = System.currentTimeMillis();
		
		System.out.println("response code = " + response + ", time = " + (t2 - t1) + " msecs.");
		if(response != 200) {
			
			System.out.println("submit failure : " + http.getStatusLine());
			throw new URLException(http.getResponseBodyAsString(),
					http.getStatusLine().getStatusCode(), http.getStatusLine().getReasonPhrase(), 
					curURL);
		} //#if
		return http.getResponseBodyAsString();
    }

    /**
     * Differs from the pair-based post only in two ways: it takes a prebuilt query string, used as
     * given, and it accepts any 2xx status.
     */
    public String post(String curURL, String datas) throws Exception {


		if(curURL == null || curURL.equals("")) return null;
		
		long t1 = System.currentTimeMillis();
		System.out.println(new Date());
		System.out.println("post : " + curURL + " : " + new Date());
		
		defaultAuthenticate();
		
		HttpClient client = this.getHttpClient();
		HttpMethodBase http = this.getHttpMethod(curURL);
		if(http == null) return null;
		
		assignHeaders(http);
				
		if(datas != null && datas.trim().length() > 0) {

			http.setQueryString(datas);
		}
		
		this.printHeaders(http);
		
		int response = client.executeMethod(http);

		printCookies(client);

		long t2 = System.currentTimeMillis();
		
		System.out.println("response code = " + response + ", time = " + (t2 - t1) + " msecs.");
		if(response < 200 || response > 299) {
			
			System.out.println("submit failure : " + http.getStatusLine());
			throw new URLException(http.getResponseBodyAsString(),
					http.getStatusLine().getStatusCode(), http.getStatusLine().getReasonPhrase(), 
					curURL);
		} //#if
		return http.getResponseBodyAsString();
    }
    
    /**
     * The filename is printed even when it is blank, and then nothing is written. Closing the
     * writer flushes it, and the finally block closes the file stream even if the writer cannot be
     * created.
     */
    public void save(String filename, String buffer) throws Exception {
		
		System.out.println("save : " + filename);
		if(filename == null || filename.trim().length() <= 0) return;
		FileOutputStream fos = new FileOutputStream(filename);
		try {
			OutputStreamWriter fout = new OutputStreamWriter(fos, this.getFileEncoding());
			fout.write(buffer);
			fout.close();
		} finally {
			fos.close();
		}
	}
    
	/**
	 * Gives this handler its own client, which then bypasses the shared instance and its proxy
	 * setup.
	 */
	public void setHttpClient(HttpClient client) {
		
		this.client = client;
	}
} //#class
