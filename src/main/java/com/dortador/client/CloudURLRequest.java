/*
 * Base request holding the URL, method, optional body string and header map. The method starts as
 * GET, and subclasses overwrite it in their constructors.
 */
package com.dortador.client;

import java.util.HashMap;
import java.util.Map;

/**
 * 云端请求基类
 */
public abstract class CloudURLRequest {
	protected String mURL = null;
	protected String mPostData = null;
	protected String mRequestMethod = REQUEST_METHOD_GET;
	protected Map<String, String> mRequestHeaders = new HashMap<String, String>();
	
	public final static String REQUEST_METHOD_GET = "GET";
	public final static String REQUEST_METHOD_POST = "POST";
	
	public CloudURLRequest(String url) {
		mURL = url;
	}
	
	public String getRequestMethod() {
		return mRequestMethod;
	}
	
	public String getRequestURL() {
		return mURL;
	}
	
	public String getPostData() {
		return mPostData;
	}
	
	/**
	 * HashMap put: a header name already present has its earlier value replaced, and names are
	 * matched case-sensitively.
	 */
	public void addHeader(String name, String value) {
		mRequestHeaders.put(name, value);
	}
	
}
