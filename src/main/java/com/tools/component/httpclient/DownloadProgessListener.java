/*
 * Callback for download progress, given a byte buffer, a length and a completion flag.
 */
package com.tools.component.httpclient;

public interface DownloadProgessListener {
	public void onDownloadProgress(byte[] b, int length, boolean complete);
}
