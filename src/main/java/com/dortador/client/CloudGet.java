/*
 * Request fixed to the GET method, with no way to set a body.
 */
package com.dortador.client;

/**
 * 云端Get请求类
 */
public class CloudGet extends CloudURLRequest {

	public CloudGet(String url) {
		super(url);
		mRequestMethod = REQUEST_METHOD_GET;
	}

}
