/*
 * Static factories that pick the concrete client and return it as the HttpClient interface. Plain
 * POST, GET, PUT and DELETE all build an ApacheHttpClient and differ only in the HttpMethod
 * passed. File uploads go to MultipartHttpClient. Both download factories build a
 * DownloadProgressHttpClient.
 */
package com.tools.component.httpclient.defclient;

import com.tools.component.httpclient.DownloadProgessListener;
import com.tools.component.httpclient.FormFile;
import com.tools.component.httpclient.HttpClient;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpFormat;
import com.tools.component.httpclient.HttpMethod;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HttpClientCreator {

    public static HttpClient createPostHttpClient(String url, List<BasicNameValuePair> params,
            List<BasicNameValuePair> headers, HttpConfig config, HttpFormat format) {
        return new ApacheHttpClient(url, params, headers, config, HttpMethod.POST, format);
    }

    public static HttpClient createGetHttpClient(String url, List<BasicNameValuePair> params,
            List<BasicNameValuePair> headers, HttpConfig config, HttpFormat format) {
        return new ApacheHttpClient(url, params, headers, config, HttpMethod.GET, format);
    }

    public static HttpClient createPutHttpClient(String url, List<BasicNameValuePair> params,
            List<BasicNameValuePair> headers, HttpConfig config, HttpFormat format) {
        return new ApacheHttpClient(url, params, headers, config, HttpMethod.PUT, format);
    }

    public static HttpClient createDeleteHttpClient(String url, List<BasicNameValuePair> params,
            List<BasicNameValuePair> headers, HttpConfig config, HttpFormat format) {
        return new ApacheHttpClient(url, params, headers, config, HttpMethod.DELETE, format);
    }

    public static HttpClient createMultipartHttpClient(String url, List<BasicNameValuePair> params,
            List<FormFile> formFile,
            List<BasicNameValuePair> headers, HttpConfig config) {
        return new MultipartHttpClient(url, params, formFile, headers, config);
    }

    /**
     * Builds a progress-download client with no listener and with offset and length both 0.
     */
    public static HttpClient createDownloadHttpClient(String url, String filePath,
            List<BasicNameValuePair> params,
            List<BasicNameValuePair> headers, HttpConfig config) {
        // The constructor takes headers, then the listener, then the config, which is a different
        // order from this method's parameters.
        return new DownloadProgressHttpClient(url, filePath, headers, null, config, 0, 0);
    }

    public static HttpClient createDownloadProgressHttpClient(String url, String filePath,
            List<BasicNameValuePair> headers, HttpConfig config,
            DownloadProgessListener listener, long offset, long mLenght) {
        // Offset and length are forwarded unchanged.
        return new DownloadProgressHttpClient(url, filePath, headers, listener, config, offset, mLenght);
    }
}
