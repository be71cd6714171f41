/*
 * Status code constants; 204 is named HTTP_NOT_ACCEPTED and is CloudResponse's initial status.
 */
package com.dortador.client;

/**
 * 云端URL连接
 */
public class CloudURLConnection {
	public final static int HTTP_OK = 200;
	public final static int HTTP_ACCEPTED = 202;
	public final static int HTTP_NOT_ACCEPTED = 204;
	public final static int HTTP_NOT_FOUND = 404;
	public final static int HTTP_BAD_GATEWAY = 502;
}
