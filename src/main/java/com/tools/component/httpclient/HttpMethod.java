/*
 * Lists the four request methods GET, POST, PUT and DELETE.
 */
package com.tools.component.httpclient;

/**
 * 请求方式
 */
public enum HttpMethod {
	GET, POST, PUT, DELETE
}
