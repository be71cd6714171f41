/*
 * Maps a URL to a local file under Common.CACHEPATH, named by the MD5 of the URL plus its
 * lowercased extension. A matching file already in the directory is reported at once on the
 * calling thread; otherwise Downloader fetches it and the result is posted back through the
 * instance's Handler. clearCache empties three app directories on a new thread.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.callback.CacheClearCallback;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;

import java.io.File;

public class CacheUtil {

	/**
	 * Created with the no-argument constructor, so it binds to the Looper of the thread that
	 * builds the CacheUtil; download results are delivered on that thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Object[] params = (Object[]) msg.obj;
			String filePath = (String) params[0];
			// what 0 marks a successful download, 1 a failed one.
			boolean result = msg.what == 0 ? true : false;
			((DownloaderCallback) params[1]).isSuccess(result, filePath);
		}

	};

	public void getPath(final HttpConfig httpConfig,
			final Context context, final String url,
			final DownloaderCallback downloaderCallback) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			downloaderCallback.isSuccess(false, "sdcard is unmount");
			return;
		}

		final File dirs = new File(Common.CACHEPATH);
		if (!dirs.exists()) {
			dirs.mkdirs();
		}
		// For ".../a.PNG" the name is the URL's MD5 plus ".png"; with no dot anywhere in the URL
		// it is the bare MD5.
		StringBuffer fileName = new StringBuffer(JPushMD5.getMD5(url));
		int index = url.lastIndexOf(".");
		if (index >= 0) {
			fileName.append(url.substring(index, url.length()).toLowerCase());
		}

		File[] files = dirs.listFiles();
		final String fileNameParam = fileName.toString();
		for (File file : files) {

			// A file counts as cached if its path merely contains the computed name; the first hit
			// returns without downloading.
			if (file.toString().contains(fileNameParam)) {
				downloaderCallback.isSuccess(true, dirs + "/" + fileNameParam);
				return;
			}
		}
		if (Common.isDEBUG) {
			System.out.println(url + "--" + Common.CACHEPATH + fileNameParam);
		}
		doRequest(context, httpConfig, downloaderCallback, url, Common.CACHEPATH
				+ fileNameParam);

	}

	/**
	 * Reports the path computed in getPath, not the one Downloader passes back, and hops through
	 * the handler so the caller's callback runs on the handler's thread.
	 */
	private void doRequest(final Context context, final HttpConfig httpConfig, final DownloaderCallback downloaderCallback,
						   final String url, final String filePath) {
		Downloader task = new Downloader(context, url, httpConfig,
				filePath, new DownloaderCallback() {

			@Override
			public void isSuccess(boolean result, String filePathParam) {
				Message msg = new Message();
				if (result) {
					msg.what = 0;
					msg.obj = new Object[] { filePath, downloaderCallback };
					handler.sendMessage(msg);
				} else {
					msg.what = 1;
					msg.obj = new Object[] { filePath, downloaderCallback };
					handler.sendMessage(msg);
				}

			}
		});
		task.execute();
	}

	/**
	 * The callback runs on the new worker thread, not the caller's.
	 */
	public static void clearCache(final CacheClearCallback callback) {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The unmounted case returns before any directory is touched.
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					callback.clearResult(false, "sdCard is not mounted");
					return;
				}

				File file = new File(Common.CACHEPATH);
				deleteFiles(file);
				file = new File(Common.IMAGEPATH);
				deleteFiles(file);
				file = new File(Common.UPDATEPATH);
				deleteFiles(file);
				if (callback != null) {
					callback.clearResult(true, "clear success");
				}
			}
		}).start();
	}

	/**
	 * Deletes only direct children; subdirectories that still hold files are not removed, and a
	 * missing directory is skipped because listFiles returns null.
	 */
	public static void deleteFiles(File file) {
		try {
			File[] files = file.listFiles();
			if (files != null) {
				for (File temp : files) {
					if (temp != null) {
						temp.delete();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
