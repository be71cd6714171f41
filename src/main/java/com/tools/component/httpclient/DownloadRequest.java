/*
 * Abstract download request built on BaseHttpRequest. The constructors store the URL, headers,
 * output path, resume offset and progress listener, and pick a download client factory.
 * createHttpClient hands those fields to the factory. onHttpResponse turns the client's result
 * into a reply code and keeps the bytes. The final onResponse then forwards only the reply's
 * result code to the subclass's abstract onResponse.
 */
package com.tools.component.httpclient;

import android.content.Context;

import com.tools.component.httpclient.message.BaseReq;
import com.tools.component.httpclient.message.Reply;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 软件包下载
 * 
 */
public abstract class DownloadRequest extends BaseHttpRequest {

	private String mUrl;
	private byte[] mData; // 下载的数据
	private List<BasicNameValuePair> mHeaders;
	private DownloadProgessListener mListener;
	private String mFilePath; // 下载文件路径
	private long mRange;
	private long mTotalSize;
	/**
	 * Each instance gets its own message id when it is constructed.
	 */
	private String mMsgid = BaseReq.generateMsgid();
	private DownloadHttpClientFactory mHttpClientFactory;

	public DownloadRequest(Context context, String url, HttpConfig config,
			String outputPath, DownloadProgessListener listener) {
		this(context, url, config, null, outputPath, 0, listener);

	}

	public void setTotalSize(long length) {
		mTotalSize = length;
	}

	/**
	 * 异步数据
	 * 
	 * @param url
	 *            请求地址
	 * @param headers
	 *            headers
	 * @param config
	 *            配置更新
	 * @param outputPath
	 *            下载文件输出路径
	 * @param range
	 *            下载数据起始点（用于网络断开，继续下载）
	 * @param listener
	 *            下载监听
	 */
	public DownloadRequest(Context context, String url, HttpConfig config,
			List<BasicNameValuePair> headers, String outputPath, long range,
			DownloadProgessListener listener) {
		super(context, null, config);
		mUrl = url;
		mHeaders = headers;
		mListener = listener;
		mFilePath = outputPath;
		mRange = range;
		// The factory is chosen once here, so a download factory set on the config after
		// construction is not used; a null factory in the config falls back to
		// DefaultDownloadHttpClientFactory.
		mHttpClientFactory = initHttpClientFactory();
	}

	/**
	 * 异步数据
	 * 
	 * @param url
	 *            请求地址
	 * @param config
	 *            配置更新
	 * @param outputPath
	 *            下载文件输出路径
	 */
	public DownloadRequest(Context context, String url, HttpConfig config,
			String outputPath) {
		this(context, url, config, null, outputPath, 0, null);

	}

	@Override
	protected final void onResponse(BaseHttpRequest req, Reply reply,
			boolean interrupted) {
		onResponse(this, reply.result, interrupted);
	}

	@Override
	protected final boolean onInterceptResponse(String result, Reply reply) {
		return false;
	}

	protected abstract void onResponse(DownloadRequest req, int result,
			boolean interrupted);

	@Override
	public void onHttpResponse(HttpClient httpClient, HttpResult result,
			int rqCode) {
		mHttpClient = null;
		// Because && binds tighter than ||, a request with a listener gets code 0 even on an empty
		// stream, while one without a listener needs a non-empty stream or gets -5.
		if (rqCode != 0) {
			reply(rqCode, null);
		} else if (mListener != null || result.stream != null
				&& result.stream.length > 0) {
			mData = result.stream;
			reply(0, null);
		} else {
			reply(-5, null);
		}
	}

	private DownloadHttpClientFactory initHttpClientFactory() {
		return getHttpConfig().getDownloadHttpClientFactory() != null ? getHttpConfig()
				.getDownloadHttpClientFactory()
				: new DefaultDownloadHttpClientFactory();
	}

	@Override
	protected HttpClient createHttpClient() {
		// mTotalSize is read here, so setTotalSize only takes effect if it is called before the
		// client is created.
		return mHttpClientFactory.createHttpClient(mUrl, mHeaders,
				getHttpConfig(), mFilePath, mRange, mTotalSize, mListener,
				mAttach);
	}

	public byte[] getData() {
		return mData;
	}

	public String getMsgid() {
		return mMsgid;
	}

}
