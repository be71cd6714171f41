/*
 * Static helpers that forward timeouts to the given CloudParams; null params throws
 * NullPointerException.
 */
package com.dortador.client;

public class CloudConnectionParams {
	public static void setConnectionTimeout(CloudParams params, int timeout) {
		params.setConnectionTimeout(timeout);
	}
	
	public static void setSoTimeout(CloudParams params, int timeout) {
		params.setSoTimeout(timeout);
	}
}
