/*
 * Contract for building a download client from a URL, headers, save path and a start and length
 * byte range, with progress reported through a listener.
 */
package com.tools.component.httpclient;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public interface DownloadHttpClientFactory {
	public HttpClient createHttpClient(String url, List<BasicNameValuePair> headers, HttpConfig config, String save,
			long start, long length, DownloadProgessListener listener, BaseHttpRequest.HttpAttach attach);
}
