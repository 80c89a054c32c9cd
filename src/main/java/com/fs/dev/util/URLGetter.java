/*
 * HTTP GET client built on URLHandler: getHttpMethod supplies a GetMethod, and the get methods
 * forward to the inherited post paths, so they share the same headers, proxy, authentication and
 * status checks. getBytes and getStream repeat that request flow themselves, but return the body
 * as bytes or as an open stream instead of a string, and they require status 200 exactly. main
 * parses the same options as URLDeleter plus -file, which fetches a stream, decodes it as an image
 * and writes it out as PNG.
 */
package com.fs.dev.util;

import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;

public class URLGetter extends URLHandler {
	
	
	/**
	 * Each option reads the following argument, and a trailing option without a value is ignored.
	 * Repeated -pr, -hd and -user options each add an entry, while other options keep their last
	 * value.
	 */
	public static void main(String[] args) {
		
		try {
			if(args.length <= 0) {
				
				usage();
			} //#if usage
			else {
				
				String file = null;
				String params = null;
				String saveas = null;
				
				URLGetter  handler = new URLGetter();
				
				for(int i = 0; i < args.length; i++) {
					String para = args[i];
					
					if(para.equalsIgnoreCase("-url")) {
						if(args.length > i + 1) {
							handler.setURL(args[i + 1]);
						} //#if
					}
					else if(para.equalsIgnoreCase("-user")) {
						if(args.length > i + 1) {
							handler.addParameter("user", args[i + 1]);
						} //#if
					}
					else if(para.equalsIgnoreCase("-file")) {
						if(args.length > i + 1) {
							file = args[i + 1];
						} //#if
					}
					else if(para.equalsIgnoreCase("-enc")) {
						if(args.length > i +1) {
							handler.setEncoding(args[i+1]);
						}
					}
					else if(para.equalsIgnoreCase("-type")) {
						if(args.length > i +1) {
							handler.setContentType(args[i+1]);
						}
					}
					else if(para.equalsIgnoreCase("-param")) {

						if(args.length > i +1) {
							params = args[i+1];
						}
					}
					else if(para.equalsIgnoreCase("-pr")) {
						// The value is split on the first '=', so a=b=c gives name a and value
						// b=c. A value with no '=' or a leading '=' is dropped.
						if(args.length > i + 1) {
							String paramName = args[i + 1];
							int idx = paramName.indexOf("=");
							if(idx > 0) {
								
								String name = paramName.substring(0, idx);
								String value = paramName.substring(idx + 1);
								handler.addParameter(name, value);
							}
						} //#if	
					}
					else if(para.equalsIgnoreCase("-hd")) {
						if(args.length > i + 1) {
							String paramName = args[i + 1];
							int idx = paramName.indexOf("=");
							if(idx > 0) {
								
								String name = paramName.substring(0, idx);
								String value = paramName.substring(idx + 1);
								handler.addHeader(name, value);
							}
						} //#if	
					}
					else if(para.equalsIgnoreCase("-s")) {
						if(args.length > i+1) {
							saveas = args[i + 1];
						} //#if
					}
				} //#for

				// -file takes over the run: the response is decoded as an image and written as
				// PNG, and the method returns before the string request, the -s save or the result
				// printing happen.
				if(file != null) {
					
					InputStream result = null;
					
					if(params != null) {
						result = handler.getStream(handler.getURL(), params);
					} //#if
					else {
						result = handler.getStream();
					}
					if(result != null) {
						
						// The finally block closes both the output file and the response stream
						// whether or not the image conversion succeeds.
						FileOutputStream output = new FileOutputStream(file);
						try {
							BufferedImage buf = ImageIO.read(result);
							ImageIO.write(buf, "png", output);
						} finally {
							output.close();
							result.close();
						}
						System.out.println("Saving as : " + file);
					} //#if
					return;
				}
				
				String result = null;
				// A -param string wins over -pr pairs and is used as the query string as given.
				// Through this string overload, any 2xx status counts as success, while get() goes
				// through post() and needs exactly 200.
				if(params != null) {
					result = handler.get(handler.getURL(), params);
				} //#if
				else {
					result = handler.get();
				}
				System.out.println("result = " + result);
				
				if(result != null && saveas != null) {
					try {
						
						handler.save(saveas, result);
					}
					catch(Exception ex) {
						ex.printStackTrace();
					}
				} //#if
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	} //#method

	public static void usage() {
    	
    	System.out.println("USAGE : " + URLGetter.class);
    	System.out.println("	-url execute url");
    	System.out.println("	-user user id");
    	System.out.println("	-enc encoding default UTF-8");
    	System.out.println("	-type content type");
    	System.out.println("	-pr parameter in format name=value");
    	System.out.println("	-hd header in format name=value");
    	System.out.println("	-s save as file name");
    }

	public URLGetter() { }
	public URLGetter(String url) {

		setURL(url);
	}
	
    /**
     * Every inherited post path and each request method in this class obtain their HttpMethodBase
     * here, so they all send GET.
     */
    @Override
    protected HttpMethodBase getHttpMethod(String url) {
    	
    	HttpMethodBase result = new GetMethod(url);
    	return result;
    }
	
	/**
	 * Forwards to post(), which turns the queued parameters into query pairs and then runs the
	 * pair-based request.
	 */
	public String get() throws Exception {
		
		return post();
	}
	public String get(String curURL, NameValuePair... datas) throws Exception {
		
		return post(curURL, datas);
	}
	
	/**
	 * The string is used as the query string unchanged; it is not encoded here.
	 */
	public String get(String curURL, String datas) throws Exception {
		
		return post(curURL, datas);
	}
	
	/**
	 * Copies the queued parameters into an array, or passes null when there are none, which the
	 * overload treats as no query string.
	 */
	public byte[] getBytes() throws Exception {
		
		NameValuePair[] pairs = null;
		if(params.size() > 0) {
			pairs = new NameValuePair[params.size()];
			params.toArray(pairs);
		}
		return getBytes(getURL(), pairs);
	}
    /**
     * Same flow as URLHandler.post, but it returns the raw body bytes and does not print cookies.
     * Only status 200 passes, so even 204 raises URLException.
     */
    public byte[] getBytes(String curURL, NameValuePair... datas) throws Exception {


		if(curURL == null || curURL.equals("")) return null;
		
		long t1 = System.currentTimeMillis();
		System.out.println(new Date());
		
		defaultAuthenticate();
		
		HttpClient client = this.getHttpClient();
		HttpMethodBase get = getHttpMethod(curURL);
		assignHeaders(get);

		if(datas != null && datas.length > 0) {

			get.setQueryString(datas);
		}
		
		this.printHeaders(get);
		
		int response = client.executeMethod(get);
		long t2 = System.currentTimeMillis();
		
		System.out.println("response code = " + response + ", time = " + (t2 - t1) + " msecs.");
		if(response != 200) {
			
			System.out.println("submit failure : " + get.getStatusLine());
			throw new URLException(get.getResponseBodyAsString(),
					get.getStatusLine().getStatusCode(), get.getStatusLine().getReasonPhrase(), 
					curURL);
		} //#if
		return get.getResponseBody();
    } //#method

    public byte[] getBytes(String curURL, String datas) throws Exception {


		if(curURL == null || curURL.equals("")) return null;
		
		long t1 = System.currentTimeMillis();
		System.out.println(new Date());
		
		defaultAuthenticate();
		
		HttpClient client = this.getHttpClient();
		HttpMethodBase get = getHttpMethod(curURL);
		assignHeaders(get);

		// Null, empty or whitespace-only strings are skipped, so no empty query is set.
		if(datas != null && datas.trim().length() > 0) {

			get.setQueryString(datas);
		}
		
		this.printHeaders(get);
		
		int response = client.executeMethod(get);
		long t2 = System.currentTimeMillis();
		
		System.out.println("response code = " + response + ", time = " + (t2 - t1) + " msecs.");
		if(response != 200) {
			
			System.out.println("submit failure : " + get.getStatusLine());
			throw new URLException(get.getResponseBodyAsString(),
					get.getStatusLine().getStatusCode(), get.getStatusLine().getReasonPhrase(), 
					curURL);
		} //#if
		return get.getResponseBody();
    } //#method
	
	/**
	 * Builds the pair array from the queued parameters exactly as getBytes() does, then opens the
	 * response as a stream.
	 */
	public InputStream getStream() throws Exception {
		
		NameValuePair[] pairs = null;
		if(params.size() > 0) {
			pairs = new NameValuePair[params.size()];
			params.toArray(pairs);
		}
		return getStream(getURL(), pairs);
	}
    /**
     * Returns the response body as a stream that the caller owns and must close, as main does
     * after decoding the image. A status other than 200 raises URLException before any stream is
     * returned.
     */
    public InputStream getStream(String curURL, NameValuePair... datas) throws Exception {


		if(curURL == null || curURL.equals("")) return null;
		
		long t1 = System.currentTimeMillis();
		System.out.println(new Date());
		
		defaultAuthenticate();
		
		HttpClient client = this.getHttpClient();
		HttpMethodBase get = getHttpMethod(curURL);
		assignHeaders(get);

		if(datas != null && datas.length > 0) {

			get.setQueryString(datas);
		}
		
		this.printHeaders(get);
		
		int response = client.executeMethod(get);
		long t2 = System.currentTimeMillis();
		
		System.out.println("response code = " + response + ", time = " + (t2 - t1) + " msecs.");
		if(response != 200) {
			
			System.out.println("submit failure : " + get.getStatusLine());
			throw new URLException(get.getResponseBodyAsString(),
					get.getStatusLine().getStatusCode(), get.getStatusLine().getReasonPhrase(), 
					curURL);
		} //#if
		return get.getResponseBodyAsStream();
    } //#method

    /**
     * String form of getStream: the query string is used unencoded, and blank input sends none.
     */
    public InputStream getStream(String curURL, String datas) throws Exception {


		if(curURL == null || curURL.equals("")) return null;
		
		long t1 = System.currentTimeMillis();
		System.out.println(new Date());
		
		defaultAuthenticate();
		
		HttpClient client = this.getHttpClient();
		HttpMethodBase get = getHttpMethod(curURL);
		assignHeaders(get);

		if(datas != null && datas.trim().length() > 0) {

			get.setQueryString(datas);
		}
		
		this.printHeaders(get);
		
		int response = client.executeMethod(get);
		long t2 = System.currentTimeMillis();
		
		System.out.println("response code = " + response + ", time = " + (t2 - t1) + " msecs.");
		if(response != 200) {
			
			System.out.println("submit failure : " + get.getStatusLine());
			throw new URLException(get.getResponseBodyAsString(),
					get.getStatusLine().getStatusCode(), get.getStatusLine().getReasonPhrase(), 
					curURL);
		} //#if
		return get.getResponseBodyAsStream();
    } //#method	
} //#class
