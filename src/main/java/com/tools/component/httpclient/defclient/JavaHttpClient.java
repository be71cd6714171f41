/*
 * Base for clients built on HttpURLConnection. It opens connections through the system default
 * HTTP proxy when one is set, applies the configured timeouts and headers, and decodes response
 * bodies, gunzipping when Content-Encoding names gzip. It also logs results in debug builds and
 * disconnects connections, moving that off the main thread. Subclasses drive the actual request
 * and combine these helpers.
 */
package com.tools.component.httpclient.defclient;

import android.net.Proxy;
import android.os.Looper;

import com.velsavo.jujianglibs.Common;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpResult;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public abstract class JavaHttpClient extends AbsHttpClient {

    JavaHttpClient(HttpConfig config) {
        super(config);
    }

    protected void shutdown(final HttpURLConnection c) {
        if (c != null) {
            // Disconnecting may touch the network, so keep it off the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            c.disconnect();
                        }
                        catch (Exception e) {
                        }
                    }
                }).start();
            }
            else {
                try {
                    c.disconnect();
                }
                catch (Exception e) {
                }
            }
        }
    }

    protected void setHeaders(HttpURLConnection connection, List<BasicNameValuePair> headers) {
        if (headers != null && headers.size() > 0) {
            for (BasicNameValuePair item : headers) {
                // Header values are URL-encoded as UTF-8 before being sent. addRequestProperty
                // keeps repeated names as separate values.
                connection.addRequestProperty(item.getName(), HttpUtil.encode(item.getValue()));
            }
        }
    }

    protected HttpURLConnection createHttpURLConnection(String url) {
        try {
            URL mURL = new URL(url);
            HttpURLConnection connection = null;
            // A non-empty default host routes the connection through an HTTP proxy on the default
            // port; otherwise a direct connection is opened.
            String host = Proxy.getDefaultHost();
            if (host != null && host.length() > 0) {
                InetSocketAddress addr = new InetSocketAddress(host, Proxy.getDefaultPort());
                connection = (HttpURLConnection) mURL
                        .openConnection(new java.net.Proxy(java.net.Proxy.Type.HTTP, addr));
            }
            if (connection == null) {
                connection = (HttpURLConnection) mURL.openConnection();
            }
            if (connection == null) {
                return null;
            }
            // Only positive timeouts are applied; zero or negative values leave the connection's
            // own defaults in place.
            if (getConfig().getConnectTimeout() > 0) {
                connection.setConnectTimeout(getConfig().getConnectTimeout());
            }
            if (getConfig().getReadTimeout() > 0) {
                connection.setReadTimeout(getConfig().getReadTimeout());
            }
            connection.setDoInput(true);
            // Caching is disabled so each call reaches the server.
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "keep-alive");
            connection.setRequestProperty("Charsert", getConfig().getCharset());
            return connection;
        }
        catch (Exception e) {
            // Any failure, including a malformed URL, is logged and yields null, so callers must
            // check for null before using the connection.
            getLog().error(getClass().getSimpleName(), "getHttpURLConnection", e);
            return null;
        }
    }

    protected void logResult(String url, HttpURLConnection connection, HttpResult result) {
        // Nothing is built or logged unless Common.isDEBUG is set. The line shows the tag, the
        // URL, the response headers if any, and the result.
        if (Common.isDEBUG) {
            StringBuilder sBuilder = new StringBuilder();
            sBuilder.append("    " + getTag() + ":" + url + "\n");
            Map<String, List<String>> map = connection.getHeaderFields();
            if (map != null && map.size() > 0) {
                sBuilder.append("    HEADER:" + map + "\n");
            }
            sBuilder.append("    " + (result == null ? "null" : result.toString()));
            getLog().log(getClass().getSimpleName(), sBuilder.toString());
        }
    }

    protected String uncompression(HttpURLConnection connection, byte[] b) {
        Map<String, List<String>> map = connection.getHeaderFields();
        // The header key must match "Content-Encoding" exactly, while its values are compared in
        // lowercase, so "GZIP" or "x-gzip" also trigger decompression. Any other encoding is
        // decoded with the configured charset, giving null if that charset is unsupported.
        if (map != null && map.containsKey(KEY_ENCODE)) {
            List<String> e = map.get(KEY_ENCODE);
            if (e != null && e.size() > 0) {
                for (String key : e) {
                    if (key.toLowerCase().indexOf(GZIP) >= 0) {
                        return gzipUncompression(b);
                    }
                }
            }
        }
        try {
            return new String(b, getConfig().getCharset());
        }
        catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    protected void closeStream(Closeable c) {
        HttpUtil.closeStream(c);
    }

    protected String getTag() {
        // Prefix of the debug log line; subclasses can override it to label their requests.
        return "connection";
    }
}
