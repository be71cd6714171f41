/*
 * Sends one HTTP request through the Apache DefaultHttpClient and passes the outcome to a
 * callback. The constructor stores the URL, parameters, headers, method and body format. execute
 * builds a fresh client and turns the parameters into either a raw string or a URL-encoded form.
 * It appends them to the URL for GET and DELETE, or attaches them as the body for POST and PUT,
 * then sends the request. The response becomes an HttpResult, is logged, and is offered to
 * onInterceptCallback. mHttpClient and mHttpRequest are shared by execute and shutdown, and
 * shutdown releases them before the callback runs.
 */
package com.tools.component.httpclient.defclient;

import android.net.Proxy;
import android.os.Looper;

import com.tools.component.httpclient.FormFile;
import com.tools.component.httpclient.HttpClient;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpFormat;
import com.tools.component.httpclient.HttpMethod;
import com.tools.component.httpclient.HttpResult;

import java.io.UnsupportedEncodingException;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

/**
 * Subclasses change behaviour by overriding onInterceptCallback to take over results and
 * isDownload to keep raw bodies.
 */
public class ApacheHttpClient extends AbsHttpClient {
	/**
	 * Null until execute runs, and set back to null by disconnect, so a second shutdown does
	 * nothing.
	 */
	protected DefaultHttpClient mHttpClient;
	protected HttpRequestBase mHttpRequest;
	protected String mUrl;
	/**
	 * In STRING format only the value of the first pair is sent; names and the remaining pairs are
	 * dropped.
	 */
	protected List<BasicNameValuePair> mParams;
	protected List<BasicNameValuePair> mHeaders;
	protected HttpMethod mMethod;
	protected HttpFormat mFormat;

	ApacheHttpClient(final String url, final List<BasicNameValuePair> params, final List<BasicNameValuePair> headers, final HttpConfig httpConfig, final HttpMethod method, final HttpFormat format) {
		super(httpConfig);
		mUrl = url;
		mParams = params;
		mHeaders = headers;
		mMethod = method;
		mFormat = format;
	}

	/**
	 * Each call builds a new client: HTTP/1.1, the configured charset, plain sockets on port 80,
	 * the default SSL factory on 443, and a thread-safe connection manager.
	 */
	protected DefaultHttpClient createHttpClient(final String url) {
		SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
		// 设置整体参数
		HttpParams params = new BasicHttpParams();
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setContentCharset(params, getConfig().getCharset());
		// 设置连接协议(采用HTTP)
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		registry.register(new Scheme("https", sf, 443));
		// 链接
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
		// 请求的client
		DefaultHttpClient httpClient = new DefaultHttpClient(ccm, params);
		// 设置代理
		String proxyUrl = Proxy.getDefaultHost();
		// A null or empty default host means no system proxy, so requests go direct.
		if (proxyUrl != null && proxyUrl.length() > 0) {
			HttpHost proxy = new HttpHost(proxyUrl, Proxy.getDefaultPort());
			httpClient.getParams().setParameter("http.route.default-proxy", proxy);
		}
		// 设置超时时间
		if (getConfig().getConnectTimeout() > 0) {
			HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), getConfig().getConnectTimeout());
		}
		if (getConfig().getReadTimeout() > 0) {
			HttpConnectionParams.setSoTimeout(httpClient.getParams(), getConfig().getReadTimeout());
		}
		return httpClient;
	}

	/**
	 * Returns null only when the response itself is null. Without a status line, status keeps
	 * HttpResult's default. For downloads with 200 or 206, the raw bytes go into result.stream and
	 * response stays unset. Any other status, or a non-download call, decodes the body into
	 * response. An absent or empty body leaves response unset.
	 */
	private HttpResult getHttpResult(HttpResponse httpResponse, boolean download) throws Exception {
		HttpResult result = null;
		if (httpResponse != null) {
			result = new HttpResult();
			if (null != httpResponse.getStatusLine()) {
				result.status = httpResponse.getStatusLine().getStatusCode();
			}
			byte[] data = null;
			if (httpResponse.getEntity() != null) {
				if (download) {
					if (result.status == HttpStatus.SC_OK || result.status == HttpStatus.SC_PARTIAL_CONTENT) {
						result.stream = EntityUtils.toByteArray(httpResponse.getEntity());
					} else {
						data = EntityUtils.toByteArray(httpResponse.getEntity());
					}
				} else {
					data = EntityUtils.toByteArray(httpResponse.getEntity());
				}
			}
			if (data != null && data.length > 0) {
				result.response = uncompression(httpResponse, data);
				result.response = FormFile.formatString(result.response);
			}
		}
		return result;
	}

	/**
	 * Builds the method, request id, response headers and result into one text, then logs it in
	 * 4000-character slices. For example, 9000 characters are logged as 0–4000, 4000–8000 and
	 * 8000–9000.
	 */
	private void logHttpResult(final String id, final HttpResult result, final HttpResponse httpResponse) {
		String spaces = "    ";
		StringBuilder sb = new StringBuilder();
		sb.append(spaces.concat(mMethod.toString()).concat(":").concat(id).concat("\n"));
		Header[] headers = httpResponse.getAllHeaders();
		if (headers != null && headers.length > 0) {
			sb.append(spaces.concat("HEADER:").concat(Arrays.toString(headers)).concat("\n"));
		}
		if (result == null) {
			sb.append(spaces.concat("null"));
		} else {
			sb.append(spaces.concat(result.toString()));
		}
		String log = sb.toString();
		int maxLogSize = 4000;
		for (int i = 0; i <= log.length() / maxLogSize; i++) {
			int start = i * maxLogSize;
			int end = (i + 1) * maxLogSize;
			end = end > log.length() ? log.length() : end;
			getLog().log(getClass().getSimpleName(), log.substring(start, end));
		}
	}

	/**
	 * If any Content-Encoding header contains "gzip" in any letter case, the bytes are gunzipped.
	 * Otherwise they are decoded with the configured charset, and an unsupported charset yields
	 * null.
	 */
	private String uncompression(final HttpResponse httpResponse, final byte[] origin) {
		Header[] header = httpResponse.getHeaders("Content-Encoding");
		if (header != null && header.length > 0) {
			for (Header encode : header) {
				if (encode.getValue().toLowerCase().indexOf("gzip") >= 0) {
					return gzipUncompression(origin);
				}
			}
		}
		String s = null;
		try {
			s = new String(origin, getConfig().getCharset());
		} catch (UnsupportedEncodingException e) {
		}
		return s;
	}

	/**
	 * Uses the values given to the constructor; subclasses can call the protected overload with
	 * other values.
	 */
	@Override
	public void execute(final HttpClient.HttpCallback callback) {
		execute(mUrl, mParams, mHeaders, callback);
	}

	/**
	 * The uuid links this request log to the response log written by logHttpResult.
	 */
	protected void execute(String url, List<BasicNameValuePair> params, List<BasicNameValuePair> headers, final HttpClient.HttpCallback callback) {
		mHttpClient = createHttpClient(url);
		HttpResult result = null;
		Exception ex = null;
		String uuid = UUID.randomUUID().toString();
		StringBuilder sb = new StringBuilder();
		String spaces = "    ";
		try {
			sb.append(spaces.concat(mMethod.toString()).concat(":").concat(uuid).concat("\n"));
			// 构建实体
			StringEntity paramsEntity = null;
			// UrlEncodedFormEntity extends StringEntity, so either body form fits paramsEntity.
			if (params != null && params.size() > 0) {
				if (mFormat == HttpFormat.STRING) {
					paramsEntity = new StringEntity(params.get(0).getValue(), getConfig().getCharset());
				} else {
					paramsEntity = new UrlEncodedFormEntity(params, getConfig().getCharset());
				}
			}
			if (paramsEntity != null) {
				// For example, pairs a=1 and b="x y" turn the URL into url?a=1&b=x+y.
				if (mMethod == HttpMethod.GET || mMethod == HttpMethod.DELETE) {
					url = url.concat("?").concat(EntityUtils.toString(paramsEntity));
				}
			}
			sb.append(spaces.concat("URL:").concat(url).concat("\n"));
			mHttpRequest = getHttpRequest(url);
			if (headers != null && headers.size() > 0) {
				// 增加头
				for (BasicNameValuePair header : headers) {
					mHttpRequest.addHeader(header.getName(), header.getValue());
				}
				sb.append(spaces.concat("HEADER:").concat(headers.toString()).concat("\n"));
			}
			// Added after the caller's headers, so it is sent in addition to them.
			mHttpRequest.addHeader("Charsert", getConfig().getCharset());
			if (paramsEntity != null) {
				// The cast holds because getHttpRequest builds HttpPost or HttpPut for these
				// methods. A StringEntity is repeatable, so reading it for the log does not use up
				// the body.
				if (mMethod == HttpMethod.POST || mMethod == HttpMethod.PUT) {
					HttpEntityEnclosingRequestBase entityRequest = (HttpEntityEnclosingRequestBase) mHttpRequest;
					entityRequest.setEntity(paramsEntity);
					sb.append(spaces.concat("BODY:").concat(EntityUtils.toString(paramsEntity)));
				}
			}
			getLog().log(getClass().getSimpleName(), sb.toString());
			HttpResponse httpResponse = mHttpClient.execute(mHttpRequest);
			// 读取返回数据
			result = getHttpResult(httpResponse, isDownload());
			// Any status other than 200, including 206, gets an exception from getStatusException,
			// while the result is still passed on with it.
			if (result.status != HttpStatus.SC_OK) {
				// 请求错误
				ex = getStatusException(result.status);
			}
			logHttpResult(uuid, result, httpResponse);
			// When the hook returns true, finally still shuts down the connection but the callback
			// is skipped; the hook must answer the callback itself.
			if (onInterceptCallback(mHttpClient, result, httpResponse, callback)) {
				// 已经被拦截，就说明连接被释放了
				return;
			}
		} catch (Exception e) {
			// Failures while building, sending or reading reach the callback with whatever result
			// existed at that point, which may be null.
			ex = e;
		} finally {
			shutdown();
		}
		callback(callback, result, ex);
	}

	/**
	 * On the main thread the teardown runs on a new thread, keeping connection work off it. The
	 * fields are cleared inside disconnect, so a background teardown may still be running when the
	 * callback fires.
	 */
	@Override
	public void shutdown() {
		if (mHttpRequest != null || mHttpClient != null) {
			if (Looper.myLooper() == Looper.getMainLooper()) {
				new Thread(new Runnable() {
					public void run() {
						disconnect();
					}
				}).start();
			} else {
				disconnect();
			}
		}
	}

	/**
	 * Aborts the request before shutting down the connection manager and nulls each field. Any
	 * exception during teardown is swallowed.
	 */
	private void disconnect() {
		try {
			if (mHttpRequest != null) {
				mHttpRequest.abort();
				mHttpRequest = null;
			}
			if (mHttpClient != null) {
				mHttpClient.getConnectionManager().shutdown();
				mHttpClient = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Any method other than the four listed falls back to POST.
	 */
	private HttpRequestBase getHttpRequest(final String url) {
		HttpRequestBase request = null;
		switch (mMethod) {
		case POST: {
			request = new HttpPost(url);
			break;
		}
		case GET: {
			request = new HttpGet(url);
			break;
		}
		case PUT: {
			request = new HttpPut(url);
			break;
		}
		case DELETE: {
			request = new HttpDelete(url);
			break;
		}
		default:
			request = new HttpPost(url);
			break;
		}
		return request;
	}

	/**
	 * 拦截结果的回调; 如果方法返回ture,上面对应的方法就不回执行. 这个方法一般会对状态进行管理,还有服务器返回的自己封装的结果进行管理
	 *
	 * @param httpClient
	 *            客户端的请求
	 * @param result
	 *            请求成功的结果
	 * @param response
	 *            请求成功的对象
	 * @param callback
	 *            拦截之后回调的方法,如果需要新的请求,这个回调可以传间接的回调
	 * @return 返回值是 是否不执行这一次的结果回调
	 */
	protected boolean onInterceptCallback(final DefaultHttpClient httpClient, final HttpResult result, final HttpResponse response, final HttpClient.HttpCallback callback) {
		// The default never intercepts, so every result reaches the callback.
		return false;
	}

	/**
	 * False keeps every body decoded as text; returning true stores 200/206 bodies as raw bytes in
	 * result.stream.
	 */
	protected boolean isDownload() {
		return false;
	}
}
