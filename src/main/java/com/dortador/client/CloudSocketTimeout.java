/*
 * Checked exception for a socket timeout on a cloud connection, carrying only a message.
 */
package com.dortador.client;

/**
 * 云端Socket连接超时异常
 */
public class CloudSocketTimeout extends Exception {
	private static final long serialVersionUID = 7733799063579414493L;

	public CloudSocketTimeout(String message) {
		super(message);
	}
}
