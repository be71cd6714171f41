/*
 * Response holder carrying a status code and either a text response or a byte stream, depending on
 * which constructor fills it.
 */
package com.tools.component.httpclient;

import android.text.TextUtils;

/**
 * 请求响应结果数据
 * 
 */
public class HttpResult {
    /** 响应内容 */
    public String response;
    /** 响应状态码 */
    public int status;
    /** 响应的数据流 */
    public byte[] stream;

    public HttpResult() {

    }

    public HttpResult(int status, byte[] stream) {
        this.status = status;
        this.stream = stream;
    }

    public HttpResult(int status, String response) {
        this.status = status;
        this.response = response;
    }

    /**
     * Status 200 with a 512-byte stream and no text prints 200----512; non-empty text takes
     * precedence over the stream length.
     */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder();
        result.append(status);
        if (!TextUtils.isEmpty(response)) {
            result.append("----").append(response);
        } else if (stream != null) {
            result.append("----").append(stream.length);
        }
        return result.toString();
    }
}
