/*
 * Default download factory: forwards URL, save path, headers, config, listener and the start and
 * length range to HttpClientCreator; the attach argument is not passed on.
 */
package com.tools.component.httpclient;

import com.tools.component.httpclient.defclient.HttpClientCreator;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DefaultDownloadHttpClientFactory implements DownloadHttpClientFactory {

	public HttpClient createHttpClient(String url, List<BasicNameValuePair> headers, HttpConfig config,
			String save, long start, long length, DownloadProgessListener listener, BaseHttpRequest.HttpAttach attach) {
		return HttpClientCreator.createDownloadProgressHttpClient(url, save, headers, config, listener, start, length);
	}
}
