/*
 * Static helpers for URL encoding and for reading and closing streams. Every exception is
 * swallowed, and failure shows up as the input coming back unchanged or as null.
 */
package com.tools.component.httpclient.defclient;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    public static String encodeUrl(String url, List<BasicNameValuePair> params) {
        if (params != null && params.size() > 0) {
            try {
                url += "?" + EntityUtils.toString(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            }
            catch (Exception e) {
            }
        }
        return url;
    }

    public static String encode(String value) {
        try {
            // If UTF-8 were unsupported, the original value would be returned unencoded.
            value = URLEncoder.encode(value, HTTP.UTF_8);
        }
        catch (UnsupportedEncodingException e) {
        }
        return value;
    }

    /**
     * Reads one byte at a time and decodes the bytes with the given encoding. Both streams are
     * closed, including the caller's input stream, and null is returned on any error.
     */
    public static String stream2String(InputStream is, String encode) {
        ByteArrayOutputStream o = null;
        try {
            o = new ByteArrayOutputStream();
            int b;
            while ((b = is.read()) != -1) {
                o.write(b);
            }
            return o.toString(encode);
        }
        catch (Exception e) {
            return null;
        }
        finally {
            closeStream(o);
            closeStream(is);
        }
    }

    /**
     * Reads in 1024-byte chunks, closes the input stream, and returns null if reading fails.
     */
    public static byte[] stream2ByteArray(InputStream is) {
        ByteArrayOutputStream o = null;
        try {
            o = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int rc = 0;
            while ((rc = is.read(buff, 0, buff.length)) != -1) {
                o.write(buff, 0, rc);
            }
            return o.toByteArray();
        }
        catch (Exception e) {
        }
        finally {
            closeStream(o);
            closeStream(is);
        }
        return null;
    }

    public static void closeStream(Closeable cb) {
        if (cb != null) {
            try {
                cb.close();
            }
            catch (IOException e) {
            }
        }
    }
}
