/*
 * Mutable copy of a RequestConfig's elements, filled from an annotation by the second constructor
 * or set field by field; its defaults match the annotation's.
 */
package com.tools.component.httpclient.message;

import com.tools.component.httpclient.HttpFormat;
import com.tools.component.httpclient.HttpMethod;

public class RequestConfigInfo {

    /**
     * 请求URL、返回的对象
     */

    public RequestConfigInfo() {
    }

    public RequestConfigInfo(RequestConfig config) {
        url = config.url();
        okClass = config.okClass();
        failClass = config.failClass();
        method = config.method();
        format = config.format();
    }

    /**
     * This field has no initial value, so it stays null after the no-argument constructor.
     */
    public String url;
    public Class<?> okClass = NULL.class;   //成功后返回的对象
    public Class<?> failClass = NULL.class;
    public HttpMethod method = HttpMethod.POST;// 请求默认为POST
    public HttpFormat format = HttpFormat.DEFAULT; // 发送的消息类型;
}
