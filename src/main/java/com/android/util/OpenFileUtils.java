/*
 * Opens files through the library's FileUtils.openFile, either from a local path or after
 * CacheUtil fetches a remote address and reports a local path.
 */
package com.android.util;

import android.content.Context;

import cn.bmob.v3.Bmob;

import com.velsavo.jujianglibs.util.CacheUtil;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;

/**
 * 文件打开
 * 
 */
public class OpenFileUtils {
	/**
	 * 下载网络文件并打开
	 * 
	 * @param filename
	 *            文件地址
	 */
	public static void openNetFile(final Context context, String filename) {
		// A null result from address completion ends the call silently.
		filename = Tools.getCommpleteAddress(filename);
		if(filename == null){
			return ;
		}
		CacheUtil cacheUtil = new CacheUtil();
		cacheUtil.getPath(HttpConfig.getDefault(), context, filename, new DownloaderCallback() {
			@Override
			public void isSuccess(boolean isSuccess, String path) {
				// On failure, only a toast is shown.
				if(isSuccess){
					com.velsavo.jujianglibs.util.FileUtils.openFile(context, 	path);
				}else{
					Tools.showToast("文件打开失败", Bmob.getApplicationContext());
				}
			}
		});
	}

	/**
	 * 打开文件
	 * 
	 * @param url
	 */
	public static void openLocFile(Context context,String url) {
		if(url == null){
			return;
		}
		// Exceptions from opening are swallowed, so a file that cannot be opened fails silently.
		try {
			com.velsavo.jujianglibs.util.FileUtils.openFile(context, url);
		} catch (Exception e) {
		}
	}
}
