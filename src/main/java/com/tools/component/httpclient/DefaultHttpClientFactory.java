/*
 * Chooses which HttpClientCreator client to build from the lists and RequestConfigInfo that
 * BaseHttpRequest collected, after completing the URL through UrlTools.getCommpleteAddress.
 */
package com.tools.component.httpclient;

import com.velsavo.jujianglibs.util.UrlTools;
import com.tools.component.httpclient.defclient.HttpClientCreator;
import com.tools.component.httpclient.message.RequestConfigInfo;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

class DefaultHttpClientFactory implements HttpClientFactory {

	public HttpClient createHttpClient(List<BasicNameValuePair> bodys, List<BasicNameValuePair> headers,
			List<FormFile> files, RequestConfigInfo mRequestConfigInfo, HttpConfig config, BaseHttpRequest.HttpAttach attach) {

		String url = UrlTools.getCommpleteAddress(mRequestConfigInfo.url);
		HttpFormat format = mRequestConfigInfo.format;

		// Any file, or MULTIPART format, selects a multipart client whatever the configured
		// method.
		if ((files != null && files.size() > 0) || mRequestConfigInfo.format == HttpFormat.MULTIPART) {
			return HttpClientCreator.createMultipartHttpClient(url, bodys, files, headers, config);
		}

		// The body pairs go to every method, including GET and DELETE; methods other than these
		// four fall through to a POST client.
		switch (mRequestConfigInfo.method) {
		case GET:
			return HttpClientCreator.createGetHttpClient(url, bodys, headers, config, format);
		case POST:
			return HttpClientCreator.createPostHttpClient(url, bodys, headers, config, format);
		case PUT:
			return HttpClientCreator.createPutHttpClient(url, bodys, headers, config, format);
		case DELETE:
			return HttpClientCreator.createDeleteHttpClient(url, bodys, headers, config, format);
		}

		// default post;
		return HttpClientCreator.createPostHttpClient(url, bodys, headers, config, format);
	}

}
