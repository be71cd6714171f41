/*
 * Shared base for the client implementations. It holds the HttpConfig, falling back to
 * HttpConfig.getDefault() when null is passed, and the log taken from that config. It turns an
 * exception into the numeric code handed to an HttpCallback, and it decodes gzip bodies.
 * Subclasses report a bad status by passing getStatusException to callback, which recognises it by
 * its message text.
 */
package com.tools.component.httpclient.defclient;

import com.tools.component.httpclient.HttpClient;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;
import com.tools.component.httpclient.HttpResult;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpException;
import org.apache.http.conn.ConnectTimeoutException;

abstract class AbsHttpClient implements HttpClient {
    private HttpLog mHttpLog;
    private HttpConfig mHttpConfig;
    /**
     * Header name looked up in a response's header map by JavaHttpClient.uncompression; the lookup
     * matches this exact spelling.
     */
    protected final String KEY_ENCODE = "Content-Encoding";
    protected final String GZIP = "gzip";

    AbsHttpClient(HttpConfig config) {
        if (config == null) {
            mHttpConfig = HttpConfig.getDefault();
        } else {
            mHttpConfig = config;
        }
        mHttpLog = mHttpConfig.getLog();
    }

    protected HttpLog getLog() {
        return mHttpLog;
    }

    protected HttpConfig getConfig() {
        return mHttpConfig;
    }

    /**
     * The message prefix must keep matching the substring that callback searches for; otherwise a
     * bad status would be reported as -1 instead of -8.
     */
    protected HttpException getStatusException(int code) {
        return new HttpException("LeHttpClient Status " + code);
    }

    /**
     * The exception is logged before the callback runs, and a null result is replaced by an empty
     * HttpResult. Timeouts are tested first, so a SocketTimeoutException maps to -2 before the
     * broader IOException message test is reached.
     */
    protected void callback(HttpCallback callback, HttpResult result, Exception e) {
        if (e != null) getLog().error(getClass().getSimpleName(), "callback", e);
        if (callback != null) {
            // Maps the exception to a result code: 0 success, -2 timeout, -6 aborted,
            // -8 bad status, -7 file save failure, -1 other error
            callback.onHttpResponse(this,
                    result != null ? result : new HttpResult(),
                    e != null ?
                            e instanceof SocketTimeoutException ||
                                    e instanceof ConnectTimeoutException ? -2
                                    : e instanceof IOException && e.getMessage() != null &&
                                    e.getMessage().indexOf("Connection already shutdown") >= 0 ? -6
                                    : e instanceof SocketException && e.getMessage() != null &&
                                    e.getMessage().indexOf("Socket closed") >= 0 ? -6
                                    : e instanceof HttpException && e.getMessage() != null &&
                                    e.getMessage().indexOf("LeHttpClient Status") >= 0 ? -8
                                    : e instanceof FileSaveException ? -7 : -1
                            : 0);
        }
    }

    /**
     * Each decompressed line is appended with "\n", so "a\r\nb" comes back as "a\nb\n". If
     * decompression fails, the raw bytes are decoded with the configured charset instead, and null
     * is returned only if that charset is unsupported.
     */
    protected String gzipUncompression(byte[] b) {
        try {
            ByteArrayInputStream baIs = new ByteArrayInputStream(b);
            GZIPInputStream gIs = new GZIPInputStream(baIs);
            InputStreamReader isReader = new InputStreamReader(gIs, mHttpConfig.getCharset());
            BufferedReader bReader = new BufferedReader(isReader);
            StringBuilder sBuilder = new StringBuilder();
            String line = null;
            while ((line = bReader.readLine()) != null) {
                sBuilder.append(line);
                sBuilder.append("\n");
            }
            isReader.close();
            gIs.close();
            return sBuilder.toString();
        } catch (Exception e) {
            getLog().error(getClass().getSimpleName(), "gzipUncompression", e);
            try {
                return new String(b, mHttpConfig.getCharset());
            } catch (UnsupportedEncodingException e1) {
                return null;
            }
        }
    }
}
