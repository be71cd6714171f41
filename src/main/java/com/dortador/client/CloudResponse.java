/*
 * Holds the result of one request. The status starts as HTTP_NOT_ACCEPTED (204) with null data
 * until onResponsed replaces both with the received code and body.
 */
package com.dortador.client;

/**
 * 云端响应结果类
 */
public class CloudResponse {
	private DefaultCloudClient mClient = null;
	
	// 响应状态行
	private StatusLine mStatusLine = null;
	
	// 响应数据
	private String mResponseData = null;
	
	public CloudResponse(DefaultCloudClient client) {
		mStatusLine = new StatusLine(CloudURLConnection.HTTP_NOT_ACCEPTED);
		mClient = client;
	}
	
	public void onResponsed(int code, String data) {
		mStatusLine = new StatusLine(code);
		mResponseData = data;
	}
	
	public String getResponseData() {
		return mResponseData;
	}
	
	public StatusLine getStatusLine() {
		return mStatusLine;
	}
}
