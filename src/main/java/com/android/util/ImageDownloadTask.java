/*
 * Runs as execute(url, imageView): the background step downloads all bytes, reads the image size,
 * picks a power-of-two sample size and decodes; onPostExecute then sets the bitmap on the UI
 * thread. Any failure yields null and leaves the view unchanged.
 */
package com.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步下载网络图片并按显示尺寸缩小后显示到 ImageView；参数为 (String url, ImageView view)
 */
public class ImageDownloadTask extends AsyncTask<Object, Object, Bitmap> {
	private ImageView imageView;
	/**
	 * The bounds are read in the background step, so set them before execute.
	 */
	private int displayWidth = 480;
	private int displayHeight = 800;

	public void setDisplayWidth(int displayWidth) {
		this.displayWidth = displayWidth;
	}

	public void setDisplayHeight(int displayHeight) {
		this.displayHeight = displayHeight;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		String url = (String) params[0];
		imageView = (ImageView) params[1];
		try {
			byte[] data = read(url);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// A bounds-only decode fills outWidth and outHeight without allocating pixels.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, opts);
			int sample = 1;
			// Example: 2000x1500 with bounds 480x800 doubles the sample through 1, 2, 4 to 8,
			// where 250x187 fits.
			while (opts.outWidth / sample > displayWidth || opts.outHeight / sample > displayHeight) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
			return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] read(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// An HTTP error status makes getInputStream throw, which doInBackground turns into null.
		InputStream in = conn.getInputStream();
		try {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
			conn.disconnect();
		}
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		if (result != null && imageView != null) {
			imageView.setImageBitmap(result);
		}
	}
}
