/*
 * Contract for building an HttpClient from headers, params, files, per-request config and attach
 * data; HttpConfig stores an optional instance.
 */
package com.tools.component.httpclient;

import com.tools.component.httpclient.message.RequestConfigInfo;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * HttpClient 工厂
 * 
 */
public interface HttpClientFactory {
	public HttpClient createHttpClient(List<BasicNameValuePair> heads,
			List<BasicNameValuePair> params, List<FormFile> files,
			RequestConfigInfo configInfo, HttpConfig config, BaseHttpRequest.HttpAttach attach);
}
