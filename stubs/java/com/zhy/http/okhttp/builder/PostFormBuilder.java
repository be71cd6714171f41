// Stand-in for zhy okhttputils' PostFormBuilder (com.zhy.http.okhttp.builder, not served by Maven
// Central): collects url, headers, form fields and file parts of a multipart POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String mUrl;
    private final Headers.Builder mHeaders = new Headers.Builder();
    /**
     * In this stub the body is always multipart/form-data, while the public library sends a
     * URL-encoded form when no file was added.
     */
    private final MultipartBody.Builder mBody = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostFormBuilder url(String url) {
        mUrl = url;
        return this;
    }

    public PostFormBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                mHeaders.set(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                mBody.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        String type = URLConnection.guessContentTypeFromName(filename);
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        mBody.addFormDataPart(name, filename, RequestBody.create(mediaType, file));
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(mUrl).headers(mHeaders.build()), mBody.build());
    }
}
