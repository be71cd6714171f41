package com.tools.component.httpclient;

/**
 * HTTP请求体包装格式
 * 
 */
public enum HttpFormat {
    /**
     * 默认格式,类名与字段名的二元字符串转Map {"className":"name"}
     */
    DEFAULT,

    /**
     * 多部分格式
     */
    MULTIPART,

    /**
     * 以字符串的形式
     */
    STRING,

}
