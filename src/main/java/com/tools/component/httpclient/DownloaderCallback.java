/*
 * Callback reporting whether a download succeeded, along with a path string.
 */
package com.tools.component.httpclient;

/**
 * 下载的回掉接口
 * 
 */
public interface DownloaderCallback {

	void isSuccess(boolean isSuccess, String path);

}
