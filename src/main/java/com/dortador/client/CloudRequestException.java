/*
 * Checked exception for a failed request, carrying only a message.
 */
package com.dortador.client;

/**
 * 请求异常
 */
public class CloudRequestException extends Exception {
	public CloudRequestException(String message) {
		super(message);
	}
}
