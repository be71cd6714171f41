/*
 * Checked exception for a failed cloud connection, carrying only a message.
 */
package com.dortador.client;

/**
 * 云端连接异常
 */
public class CloudConnectionException extends Exception {
	private static final long serialVersionUID = -6983897479733312596L;

	public CloudConnectionException(String message) {
		super(message);
	}
}
