/*
 * Request fixed to the POST method, whose body string is set through setEntity.
 */
package com.dortador.client;

/**
 * 云端Post请求类
 */
public class CloudPost extends CloudURLRequest {

	public CloudPost(String url) {
		super(url);
		mRequestMethod = REQUEST_METHOD_POST;
	}

	public void setEntity(String postData) {
		mPostData = postData;
	}
	
}
