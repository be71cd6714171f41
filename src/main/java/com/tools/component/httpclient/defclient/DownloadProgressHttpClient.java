/*
 * Downloads a URL with HttpURLConnection, optionally resuming from a byte offset. The body is
 * streamed to a file, to a progress listener, or into memory. execute sends a GET and reads chunks
 * of the configured buffer size. Each chunk is written to the file, and a progress percentage goes
 * to the listener; bytes are collected only when neither file nor listener exists. A 3xx reply
 * with a Location header restarts execute on the new URL; other failures build an HttpResult from
 * the error stream. Streams and the connection are closed before the callback runs.
 */
package com.tools.component.httpclient.defclient;

import android.text.TextUtils;

import com.tools.component.httpclient.DownloadProgessListener;
import com.tools.component.httpclient.HttpClient;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpStatus;
import org.apache.http.message.BasicNameValuePair;

public class DownloadProgressHttpClient extends JavaHttpClient {
	private String mUrl;
	private String mSaveFilePath;
	private DownloadProgessListener mListener;
	private List<BasicNameValuePair> mHeaders;
	/**
	 * Bytes already held locally; also the starting count for progress.
	 */
	private long mRange;// 描述从哪里开始下载
	/**
	 * When positive, used as the total instead of mRange plus Content-Length.
	 */
	private long mFileSize;// 文件的准确大小
	private HttpURLConnection mConnection;

	DownloadProgressHttpClient(String url, String saveFilePath, List<BasicNameValuePair> headers, DownloadProgessListener listener, HttpConfig httpConfig, long range, long fileSize) {
		super(httpConfig);
		mUrl = url;
		mHeaders = headers;
		mSaveFilePath = saveFilePath;
		mListener = listener;
		mRange = range;
		mFileSize = fileSize;
	}

	@Override
	public void execute(HttpClient.HttpCallback callback) {
		execute(mUrl, mHeaders, callback);
	}

	private void execute(String url, List<BasicNameValuePair> headers, final HttpClient.HttpCallback callback) {
		HttpResult result = null;
		Exception ex = null;
		FileOutputStream fos = null;
		InputStream is = null;
		ByteArrayOutputStream swapStream = null;
		String uuid = UUID.randomUUID().toString();
		StringBuilder sb = new StringBuilder();
		String spaces = "    ";
		try {
			sb.append(spaces.concat(getTag()).concat(":").concat(uuid).concat("\n"));
			sb.append(spaces.concat("URL:").concat(url).concat("\n"));
			mConnection = createHttpURLConnection(url);
			mConnection.setRequestMethod("GET");
			// For example, mRange 1024 sends "bytes=1024-", asking for everything from offset 1024
			// to the end.
			if (mRange > 0) {
				mConnection.addRequestProperty("RANGE", "bytes=" + mRange + "-");
			}
			if (headers != null && headers.size() > 0) {
				sb.append(spaces.concat("HEADERS:").concat(headers.toString()));
				setHeaders(mConnection, headers);
			}
			// Logged before the fixed headers below are set, so the log shows only Range and the
			// caller's headers.
			sb.append(spaces.concat("HEADERS:").concat(mConnection.getRequestProperties().toString()).concat("\n"));
			getLog().log(getClass().getSimpleName(), sb.toString());
			// Identity encoding keeps the stream as raw bytes, so the byte count read matches the
			// Content-Length used for progress.
			mConnection.setRequestProperty("Accept-Encoding", "identity");
			mConnection.setConnectTimeout(5000);
			mConnection.setRequestProperty("Accept-Language", "EN");
			mConnection.setRequestProperty("Charset", "UTF-8");
			mConnection.setRequestMethod("GET");
			mConnection.setRequestProperty("Connetion", "Keep-Alive");
			mConnection.connect();
			int status = mConnection.getResponseCode();
			if (status == HttpStatus.SC_OK || status == HttpStatus.SC_PARTIAL_CONTENT) {
				long downFileSize = mRange;
				long fileSize;
				// For example, a resume from 1000 with Content-Length 4000 gives a total of 5000.
				if (mFileSize > 0) {
					fileSize = mFileSize;
				} else {
					fileSize = downFileSize + mConnection.getContentLength();
				}
				is = mConnection.getInputStream();
				if (!TextUtils.isEmpty(mSaveFilePath)) {
					File dirFile = new File(getFileDir(mSaveFilePath));
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					// Appends when resuming with a partial response and truncates otherwise.
					fos = new FileOutputStream(mSaveFilePath, mRange != 0 && status == HttpStatus.SC_PARTIAL_CONTENT);
				}
				boolean save = false;
				// The in-memory copy is kept only when nothing else would receive the bytes.
				if (mListener == null && fos == null) {
					swapStream = new ByteArrayOutputStream();
				}
				int bufferSize = getConfig().getDownloadBufferSize();
				byte[] buffer = new byte[bufferSize];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					if (fos != null) {
						try {
							fos.write(buffer, 0, len);
							fos.flush();
							save = true;
						} catch (IOException e) {
							// A write failure stops the loop. ex is set, but a result with the
							// 200/206 status is still built and passed on.
							ex = new FileSaveException(e);
							break;
						}
					}
					downFileSize += len;
					int progress;
					// For example, 2500 of 5000 bytes gives 50; a non-positive total always
					// reports 0.
					if (fileSize <= 0.00) {
						progress = 0;
					} else {
						progress = (int) (downFileSize * 100.0 / fileSize);
					}
					// Full reads hand the listener the shared buffer, which the next read
					// overwrites, so a listener that keeps the bytes must copy them; short reads
					// get an exact-length copy.
					byte[] byteBuffer = buffer;
					if (len != bufferSize) {
						byteBuffer = new byte[len];
						System.arraycopy(buffer, 0, byteBuffer, 0, len);
					}
					if (mListener != null) {
						mListener.onDownloadProgress(byteBuffer, progress, save);
					}
					if (swapStream != null) {
						swapStream.write(buffer, 0, len);
					}
				}
				if (swapStream != null) {
					result = new HttpResult(status, swapStream.toByteArray());
				} else {
					result = new HttpResult(status, (byte[]) null);
				}
				logResult(uuid, mConnection, result);
			} else {
				// Any status outside 200/206 that is not a 3xx with Location is treated as an
				// error, and its error body is read as text.
				String redirectUrl = getRedirectUrl(status, mConnection);
				if (TextUtils.isEmpty(redirectUrl)) {
					String resultBuffer = HttpUtil.stream2String(mConnection.getErrorStream(), getConfig().getCharset());
					result = new HttpResult(status, resultBuffer);
					ex = getStatusException(status);
				} else {
					// The recursive call passes null headers, so the caller's headers are not
					// resent to the new URL, while mRange still applies; each further 3xx recurses
					// again.
					shutdown();
					execute(redirectUrl, null, callback);
					return;
				}
			}
		} catch (Exception e) {
			// The return still runs finally, so the streams are closed a second time, and shutdown
			// then does nothing because mConnection is already null.
			ex = e;
			closeStream(fos);
			closeStream(is);
			closeStream(swapStream);
			shutdown();
			callback(callback, result, ex);
			return;
		} finally {
			closeStream(fos);
			closeStream(is);
			closeStream(swapStream);
			shutdown();
		}
		callback(callback, result, ex);
	}

	// 关闭连接
	@Override
	public void shutdown() {
		if (mConnection != null) {
			shutdown(mConnection);
			mConnection = null;
		}
	}

	@Override
	protected String getTag() {
		return "DOWNLOAD";
	}

	/**
	 * Any 3xx status, e.g. 302 / 100 = 3, returns the Location header, which may be null; other
	 * statuses return null.
	 */
	private String getRedirectUrl(final int status, final HttpURLConnection connection) {
		String redirectUrl = null;
		if (status / 100 == 3) {
			redirectUrl = connection.getHeaderField("Location");
		}
		return redirectUrl;
	}

	/**
	 * For example, "/sdcard/d/a.bin" gives "/sdcard/d"; a path without a slash gives "".
	 */
	private String getFileDir(final String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return "";
		}
		int index = filePath.lastIndexOf("/");
		if (index >= 0) {
			return filePath.substring(0, index);
		}
		return "";
	}
}
