/*
 * Deprecated GET-only client that flags itself as a download and follows redirects by hand on top
 * of ApacheHttpClient.
 */
package com.tools.component.httpclient.defclient;

import android.text.TextUtils;

import com.tools.component.httpclient.HttpClient;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpFormat;
import com.tools.component.httpclient.HttpMethod;
import com.tools.component.httpclient.HttpResult;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

@Deprecated
class DownloadHttpClient extends ApacheHttpClient {

    DownloadHttpClient(String url, List<BasicNameValuePair> params,
            List<BasicNameValuePair> headers, HttpConfig config) {
        super(url, params, headers, config, HttpMethod.GET, HttpFormat.DEFAULT);
    }

    @Override
    protected boolean onInterceptCallback(DefaultHttpClient httpClient, HttpResult result,
            HttpResponse response, HttpClient.HttpCallback callback) {
        String url = null;
        // Integer division covers every 3xx status, so 301 and 307 both give 3; only the first
        // Location header is used.
        if (result.status / 100 == 3) {
            Header[] headers = response.getHeaders("Location");
            if (headers != null && headers.length > 0) {
                url = headers[0].getValue();
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // The current request is shut down first, then a new request starts at the redirect
            // target with null params and headers and the same callback. True is returned only on
            // this path.
            shutdown();
            execute(url, null, null, callback);
            return true;
        }
        return false;
    }

    @Override
    protected boolean isDownload() {
        return true;
    }
}
