/*
 * Holds one numeric status code, set once and read through getStatusCode.
 */
package com.dortador.client;

/**
 * 状态行类
 */
public class StatusLine {
	private int mStatusCode = 0;
	
	public StatusLine(int statusCode) {
		mStatusCode = statusCode;
	}
	
	public int getStatusCode() {
		return mStatusCode;
	}
}
