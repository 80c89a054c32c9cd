/*
 * Command-line and programmatic client that sends HTTP DELETE requests, reusing URLHandler's
 * parameter, header, proxy and authentication handling and swapping in a DeleteMethod through
 * getHttpMethod. main gathers options into a handler and then calls post. With -param, the raw
 * string goes through the inherited post(String, String); otherwise the inherited no-argument post
 * collects the queued parameters and dispatches to the override here. That override form-encodes
 * the pairs into the query string rather than a body, and accepts any 2xx status.
 */
package com.fs.dev.util;

import java.util.Date;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.util.EncodingUtil;

public class URLDeleter extends URLHandler {

	/**
	 * Each option reads the argument after it, and an option given last with no value is ignored.
	 * A repeated -url, -enc, -type, -param or -s keeps its last value, while each -user, -pr and
	 * -hd adds another entry.
	 */
	public static void main(String[] args) {
		
		try {
			if(args.length <= 0) {
				
				usage();
			} //#if usage
			else {
				
				String params = null;
				String saveas = null;
				URLDeleter  handler = new URLDeleter();
				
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
						// The -pr value is split on the first '=', so q=a=b gives name q and value
						// a=b. A value starting with '=' or holding none is dropped, because idx
						// must be above zero.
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
						// Same split as -pr, but the pair becomes a request header instead of a
						// parameter.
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

				String result = null;
				// A raw -param string takes precedence: it goes in as the query string unchanged,
				// and any -pr or -user parameters are not sent.
				if(params != null) {
					result = handler.post(handler.getURL(), params);
				} //#if
				else {
					result = handler.post();
				}
				System.out.println("result = " + result);
				
				// The response is written only when -s was given, and a failure while writing is
				// printed rather than thrown.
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


	
    public URLDeleter() { }
    public URLDeleter(String url) {

    	setURL(url);
    }
    
    public static void usage() {
    	
    	System.out.println("USAGE : " + URLDeleter.class);
    	System.out.println("	-url execute url");
    	System.out.println("	-user user id");
    	System.out.println("	-enc encoding default UTF-8");
    	System.out.println("	-type content type");
    	System.out.println("	-pr parameter in format name=value");
    	System.out.println("	-hd header in format name=value");
    	System.out.println("	-s save as file name");
    }
    
    /**
     * Makes every inherited post path issue DELETE instead of getting the base's null method.
     */
    @Override
    protected HttpMethodBase getHttpMethod(String url) {

    	HttpMethodBase result = new DeleteMethod(url);
    	return result;
    }
    
    @Override
    public String post(String curURL, NameValuePair... paramValues) throws Exception {


		// A null or empty URL yields null before any authentication or network work.
		if(curURL == null || curURL.equals("")) return null;
		
		// Falls back to the queued parameters when the caller passes none. For example, after
		// addParameter("id", "7"), a call with no pairs still sends id=7.
		if((paramValues == null || paramValues.length <= 0)) {
			if(params.size() > 0) {
				paramValues = new NameValuePair[params.size()];
				params.toArray(paramValues);
			}
		}
		
		long t1 = System.currentTimeMillis();
		System.out.println("post : " + curURL + " : " + new Date());
		defaultAuthenticate();
		
		HttpClient client = this.getHttpClient();
		HttpMethodBase post = getHttpMethod(curURL);
		assignHeaders(post);

		
		int len = ((paramValues != null && paramValues.length > 0) ? paramValues.length : 0);
		if(len > 0) {

			// formUrlEncode joins the pairs with '&' and encodes them in the handler's encoding,
			// so (id, 7) and (q, a b) become id=7&q=a+b.
			String datas = EncodingUtil.formUrlEncode(paramValues, this.getEncoding());
			post.setQueryString(datas);
		}
		
		this.printHeaders(post);
		
		int response = client.executeMethod(post);
		long t2 = System.currentTimeMillis();
		
		System.out.println("response code = " + response + ", time = " + (t2 - t1) + " msecs.");
		// Unlike the base pair-based post, which needs exactly 200, any 2xx such as 204 is
		// accepted here. Other codes raise URLException carrying the body, status code, reason and
		// URL.
		if(response < 200 || response > 299) {
			
			System.out.println("submit failure : " + post.getStatusLine());
			throw new URLException(post.getResponseBodyAsString(),
					post.getStatusLine().getStatusCode(), post.getStatusLine().getReasonPhrase(), 
					curURL);
		} //#if
		return post.getResponseBodyAsString();
    }
} //#class
