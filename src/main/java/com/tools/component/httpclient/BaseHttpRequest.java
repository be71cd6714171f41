/*
 * Turns an annotated request object, or a bare URL and method, into an HTTP call that runs on the
 * configured thread pool, and turns the outcome into a Reply for the abstract onResponse. execute
 * reads headers, body pairs and upload files from the request's fields once, asks the client
 * factory for an HttpClient and passes itself in as the callback. onHttpResponse parses the text
 * with Gson and sends every outcome through reply. reply uses the policies added with addPolicy to
 * choose between an immediate retry, a delayed retry through DelayReconnection and a wait for the
 * network observer, and whether the caller is notified. mHttpClient, mRunning and the reconnection
 * counters are shared by the worker thread, the main thread and these callbacks.
 */
package com.tools.component.httpclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tools.component.httpclient.message.BaseReq;
import com.tools.component.httpclient.message.BodyField;
import com.tools.component.httpclient.message.FileField;
import com.tools.component.httpclient.message.HeaderField;
import com.tools.component.httpclient.message.HttpCode;
import com.tools.component.httpclient.message.NULL;
import com.tools.component.httpclient.message.Reply;
import com.tools.component.httpclient.message.RequestConfig;
import com.tools.component.httpclient.message.RequestConfigInfo;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 基础http请求类，封装请求参数的组装、重连策略及回复解析
 */
public abstract class BaseHttpRequest implements HttpClient.HttpCallback, DelayReconnection.ReconnectTimeupListener {
	private final String TAG = BaseHttpRequest.class.getSimpleName();

	/**
	 * 请求策略
	 */
	/** 重连时仍然回调失败结果 **/
	public static final int POLICY_FAIL_CALLBACK = 100;
	/** 请求执行中再次执行时，先停止当前请求再重新请求 **/
	public static final int POLICY_PENDING_SHUTDOWN = 1;
	/** 出错后，立刻重新请求，优先于 POLICY_REREQUEST_DELAY，次数用完后再使用延迟重连 **/
	public static final int POLICY_REREQUEST_IMMEDIATELY = 2;
	/** 出错后，延迟请求 **/
	public static final int POLICY_REREQUEST_DELAY = 3;
	/** 网络不通的情况下，等待网络连接在自动请求 **/
	public static final int POLICY_REREQUEST_NET_CONNECTED = 4;
	/** 请求返回后，在 UI 线程中回调 **/
	public static final int POLICY_RESPONSE_MAIN_THREAD = 5;
	/** 取消请求后不回调 **/
	public static final int POLICY_CANCEL_NOT_CALLBACK = 101;

	/**
	 * Non-null only while a request is in flight: set on the worker thread just before execution
	 * and cleared in onHttpResponse and shutdown, so execute uses it to detect a pending request.
	 */
	protected HttpClient mHttpClient;
	/**
	 * Guards the reflection pass so headers, bodies and files are collected only on the first run;
	 * retries reuse the same lists.
	 */
	private boolean mInited;
	private BaseReq mReq;
	private RequestConfig mRequestConfig;
	private List<BasicNameValuePair> mBodys;
	private List<BasicNameValuePair> mHeaders;
	private List<FormFile> mFiles;
	private RequestConfigInfo mRequestConfigInfo;
	/**
	 * When both this and mFailClass stay NULL.class, nothing is parsed and onHttpResponse passes
	 * the raw response text on with result 0.
	 */
	private Class<?> mReplyClass = NULL.class;
	private Class<?> mFailClass = NULL.class;
	private HttpContext mContext;
	/**
	 * Set by shutdown and checked at the start of the worker task, so a run queued before shutdown
	 * is dropped.
	 */
	private boolean mShutdown;
	/**
	 * Keys are the POLICY_ constants and most of them only need to be present; the value is read
	 * just for POLICY_REREQUEST_IMMEDIATELY (retry count) and POLICY_REREQUEST_DELAY (a packed
	 * DelayReconnectPolicy value).
	 */
	private SparseIntArray mPolicies = new SparseIntArray();
	private DelayReconnection mDelayReconnection;
	private ImmediatelyReconection mImmediatelyReconection;
	private HttpClientFactory mHttpClientFactory;
	private ResponseJudger mResponseJudger;
	private boolean mWaittingNetConnected;//等待网络连接
	private HttpConfig mHttpConfig;
	/**
	 * Updated only when a result is present, so a reply built without one carries the status of
	 * the previous response, or 0 at first.
	 */
	private int mHttpStatus;
	protected HttpAttach mAttach = new HttpAttach();
	/**
	 * True from the moment the worker task starts until onHttpResponse; shutdown uses it to decide
	 * whether to reply -6 itself.
	 */
	private boolean mRunning;
	private NetStateMonitor.NetStateObserver mNetStateObserver = new NetStateMonitor.NetStateObserver() {
		@Override
		public void onNetworkStateChange(NetStateMonitor.NetState state) {
			// The flag is cleared before execute, so one wait triggers one re-execute even if
			// several CONNECTED events arrive.
			if (mWaittingNetConnected && state == NetStateMonitor.NetState.CONNECTED) {
				mWaittingNetConnected = false;
				execute();
			}
		}
	};

	public BaseHttpRequest(Context context, BaseReq req, HttpConfig config) {
		if (config == null) {
			mHttpConfig = HttpConfig.getDefault();
		} else {
			mHttpConfig = config;
		}
		this.mContext = new HttpContext();
		// Only the application context is kept, so the request does not hold on to the caller's
		// context.
		mContext.context = context.getApplicationContext();
		mContext.log = mHttpConfig.getLog();
		mHttpClientFactory = initHttpClientFactory();

		if (req == null) {
			return;
		}

		mReq = req;
		// RequestConfig on the request's class supplies the URL, method, format and reply classes;
		// it is read without a null check, so every request class passed here needs that
		// annotation.
		mRequestConfig = req.getClass().getAnnotation(RequestConfig.class);
		mRequestConfigInfo = new RequestConfigInfo(mRequestConfig);
		// When parseResponse returns false the reply and fail classes stay NULL, so the raw
		// response text is delivered unparsed.
		if (!mReq.parseResponse()) {
			return;
		}
		mReplyClass = mRequestConfig.okClass();
		mFailClass = mRequestConfig.failClass();
	}

	/**
	 * 直接使用地址
	 */
	public BaseHttpRequest(Context context, String url, HttpMethod method, HttpConfig config) {
		// Passing a null request leaves mReq null, so execute skips the reflection pass and the
		// factory receives null bodies, headers and files.
		this(context, null, config);
		mRequestConfigInfo = new RequestConfigInfo();
		mRequestConfigInfo.url = url;
		mRequestConfigInfo.method = method;
	}

	/**
	 * A later call with the same policy overwrites the earlier value.
	 */
	public void addPolicy(int policy, int policyValue) {
		this.mPolicies.put(policy, policyValue);
	}

	public void setResponseJudger(ResponseJudger responseJudger) {
		this.mResponseJudger = responseJudger;
	}
	
	public void setRequestAttach(Object attach){
		this.mAttach.requestAttach = attach;
	}
	
	public Object getReplyAttach(){
		return this.mAttach.replyAttach;
	}

	/**
	 * 执行请求流程
	 */
	public void execute() {
		getLog().log(TAG, "execute");
		this.mShutdown = false;
		NetStateMonitor.getInstance(mContext.context).register(mNetStateObserver);
		// A second execute while a client exists is ignored unless POLICY_PENDING_SHUTDOWN is set.
		if (mHttpClient != null && !hasPolicy(POLICY_PENDING_SHUTDOWN)) {
			return;
		}
		if (mHttpClient != null && hasPolicy(POLICY_PENDING_SHUTDOWN)) {
			// shutdown sets mShutdown and unregisters the observer, so both are undone right after
			// to let the new run proceed.
			this.shutdown();
			this.mShutdown = false;
			NetStateMonitor.getInstance(mContext.context).register(mNetStateObserver);
		} else if (!NetworkUtil.isNetConnected(mContext.context)) {
			if (hasPolicy(POLICY_REREQUEST_NET_CONNECTED)) {
				this.mWaittingNetConnected = true;
			}
			reply(-3, null);
			return;
		}
		
		getHttpConfig().getThreadPool().run(new Runnable() {
			public void run() {
				// shutdown may have been called after this task was queued; returning here drops
				// the run.
				if (mShutdown) {
					return;
				}
				mRunning = true;
				onRequestStart();
				if (!mInited && mReq != null) {
					mInited = true;
					try {
						mBodys = new ArrayList<BasicNameValuePair>();
						mHeaders = new ArrayList<BasicNameValuePair>();
						mFiles = new ArrayList<FormFile>();
						Class<?> clazz = mReq.getClass();
						// A non-null generated body forces STRING format and replaces all
						// annotated body and file fields with one pair named body.
						String str = mReq.generateBody();
						if (str != null && mRequestConfigInfo.format != HttpFormat.STRING) {
							mRequestConfigInfo.format = HttpFormat.STRING;
						}
						Field[] fields = ReflectionUtil.getAllFields(clazz, BaseReq.class);
						for (Field field : fields) {
							field.setAccessible(true);
							Object obj = field.get(mReq);
							if (obj == null) {
								continue;
							}
							if (field.isAnnotationPresent(HeaderField.class)) {
								HeaderField type = field.getAnnotation(HeaderField.class);
								field.setAccessible(true);
								String name = TextUtils.isEmpty(type.key()) ? field.getName() : type.key();
								BasicNameValuePair pair = new BasicNameValuePair(name, obj + "");
								mHeaders.add(pair);
							} else if (str != null) {
								// The pair is added at the first non-null field without
								// HeaderField, so it appears only if the request has at least one
								// such field.
								if (mBodys.size() == 0) {
									BasicNameValuePair pair = new BasicNameValuePair("body", str);
									mBodys.add(pair);
								}
							} else if (field.isAnnotationPresent(BodyField.class)) {
								BodyField type = field.getAnnotation(BodyField.class);
								field.setAccessible(true);
								String name = TextUtils.isEmpty(type.key()) ? field.getName() : type.key();
								BasicNameValuePair pair = new BasicNameValuePair(name, obj + "");
								mBodys.add(pair);
							} else if (field.isAnnotationPresent(FileField.class)) {
								FileField type = field.getAnnotation(FileField.class);
								String keyName = TextUtils.isEmpty(type.key()) ? field.getName() : type.key();
								Class<?> fieldClazz = field.getType();
								FormFile file = null;
								String fileName = type.name();
								// A String is treated as a file path, a File gives its absolute
								// path and an InputStream is passed as a stream; fields of any
								// other type are skipped.
								if (String.class.isAssignableFrom(fieldClazz)) {
									file = TextUtils.isEmpty(fileName) ? new FormFile(keyName, (String) obj) : new FormFile(
											keyName, (String) obj, fileName);
								} else if (File.class.isAssignableFrom(fieldClazz)) {
									file = TextUtils.isEmpty(fileName) ? new FormFile(keyName, ((File) obj).getAbsolutePath())
											: new FormFile(keyName, ((File) obj).getAbsolutePath(), fileName);
								} else if (InputStream.class.isAssignableFrom(fieldClazz)) {
									file = TextUtils.isEmpty(fileName) ? new FormFile(keyName, (InputStream) obj) : new FormFile(
											keyName, (InputStream) obj, fileName);
								} else {
									continue;
								}
								mFiles.add(file);
							}
						}
						// Merges in the config's default headers, with request headers winning on
						// equal names.
						mHeaders = resetHeaders(mHeaders);
					} catch (Exception e) {
						// A reflection failure is only logged; the client is still created with
						// whatever the lists held so far.
						getLog().error(TAG, "execute", e);
					}
				}
				// The factory picks the client type from the collected lists and config info, and
				// this object receives the callback.
				mHttpClient = createHttpClient();
				mHttpClient.execute(BaseHttpRequest.this);
			}
		});
	}

	/**
	 * 停止当前http请求（解除重连）
	 */
	public void shutdown() {
		getLog().log(TAG, "shutdown");
		this.mShutdown = true;
		this.mWaittingNetConnected = false;
		NetStateMonitor.getInstance(mContext.context).unregister(mNetStateObserver);
		if (mHttpClient != null) {
			mHttpClient.shutdown();
			mHttpClient = null;
		}
		if (mDelayReconnection != null) {
			mDelayReconnection.reset();
		}
		if (mImmediatelyReconection != null) {
			mImmediatelyReconection.reset();
		}
		
		//请求未在执行中时，直接回复已停止
		if(!mRunning){
			reply(-6, null);
		}
	}

	public void onHttpResponse(HttpClient client, HttpResult result, int errorCode) {
		// Clearing the in-flight state first lets a retry started from reply create a new client.
		mRunning = false;
		mHttpClient = null;
		String content = null;
		if (result != null) {
			mHttpStatus = result.status;
		}
		if (errorCode != 0) {
			// A non-zero errorCode from the client goes straight to reply, which applies the retry
			// policies.
			reply(errorCode, result.response);
		} else if (this.mReplyClass == NULL.class && mFailClass == NULL.class) {
			reply(0, result.response);
		} else if (result != null && !TextUtils.isEmpty(result.response)) {
			// The trimmed text goes through onInterceptParse, then the judger, if set, decides on
			// it whether to parse with the fail class or the ok class; with no judger every
			// response counts as ok.
			content = onInterceptParse(result.response.trim());
			try {
				Reply replyData = new Reply();
				replyData.result = 0;
				replyData.ok = mResponseJudger == null || !mResponseJudger.replyFail(content) ? true : false;
				if (!replyData.ok) {
					if (mFailClass != NULL.class) {
						replyData.replyData = getGson().fromJson(content, mFailClass);
					}
				} else if (this.mReplyClass != NULL.class) {
					replyData.replyData = getGson().fromJson(content, mReplyClass);
				}
				reply(replyData, content);
			} catch (Exception e) {
				getLog().error(TAG, "execute", e);
				// -4 marks a parse failure and -5 a missing or empty response; both go through the
				// retry logic in reply like any other error.
				reply(-4, content);
			}
		} else {
			reply(-5, null);
		}
	}

	/**
	 * 默认header和请求header进行整合，请求header优先覆盖默认header
	 */
	private List<BasicNameValuePair> resetHeaders(List<BasicNameValuePair> headers) {
		// Example: request headers {A:1} and defaults {A:0, B:2} give {A:1, B:2}, in HashMap order
		// rather than either list's order. With no request headers the default list itself is
		// returned, which may be null.
		List<BasicNameValuePair> defaultHeaders = getHttpConfig().getDefaultHeaders();
		if (headers == null || headers.isEmpty()) {
			return defaultHeaders;
		}

		if (defaultHeaders != null && !defaultHeaders.isEmpty()) {
			Map<String, BasicNameValuePair> map = new HashMap<String, BasicNameValuePair>();
			for (BasicNameValuePair pair : headers) {
				map.put(pair.getName(), pair);
			}
			for (BasicNameValuePair pair : defaultHeaders) {
				if (!map.containsKey(pair.getName())) {
					map.put(pair.getName(), pair);
				}
			}
			headers = new ArrayList<BasicNameValuePair>();
			for (Map.Entry<String, BasicNameValuePair> pair : map.entrySet()) {
				headers.add(pair.getValue());
			}
		}

		return headers;
	}

	private HttpClientFactory initHttpClientFactory() {
		// Uses the config's factory when it has one, else the default factory.
		return getHttpConfig().getHttpClientFactory() != null ? getHttpConfig().getHttpClientFactory() : new DefaultHttpClientFactory();
	}

	protected HttpClient createHttpClient() {
		return mHttpClientFactory.createHttpClient(mBodys, mHeaders, mFiles, mRequestConfigInfo, getHttpConfig(), mAttach);
	}

	protected HttpConfig getHttpConfig() {
		return mHttpConfig;
	}

	protected Gson getGson() {
		// Builds a new Gson on every call; date fields in responses are read with the yyyy-MM-dd
		// HH:mm:ss pattern.
		return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	}

	protected void reply(int result, String replyData) {
		Reply reply = new Reply();
		reply.result = result;
		reply(reply, replyData);
	}

	protected void reply(final Reply reply, final String replyData) {
		try {
			if (mReq != null) {
				reply.msgId = mReq.msgid;
				reply.req = mReq;
			}
			reply.source = replyData;
			reply.status = this.mHttpStatus;
			// The message text is looked up from the result code, so negative codes such as -3 or
			// -6 get HttpCode's text too.
			reply.msg = HttpCode.getMsg(reply.result);
			getLog().log(TAG, "reply:" + reply.result + ":" + reply.msg);
			boolean finish = true;//是否彻底结束
			boolean needReply = true;//是否需要回复
			// Success resets both reconnectors, so a later failure counts its retries from zero
			// again.
			if (reply.result == 0) {
				finish = true;
				if(mImmediatelyReconection != null){
					mImmediatelyReconection.reset();
				}
				if(mDelayReconnection != null){
					mDelayReconnection.reset();
				}
			} else if (reply.result == -6) {
				finish = true;
				// A shutdown reply is final; POLICY_CANCEL_NOT_CALLBACK only suppresses the
				// callback.
				needReply = hasPolicy(POLICY_CANCEL_NOT_CALLBACK) ? false : true;
			} else if (reply.result == -3) {
				// While waiting for the network this is not final, so the observer stays
				// registered; the callback is skipped unless POLICY_FAIL_CALLBACK is set.
				finish = !mWaittingNetConnected;
				needReply = !hasPolicy(POLICY_FAIL_CALLBACK) && mWaittingNetConnected ? false : true;
			} else {
				// Any other code is a failure: immediate retries are used first, up to the count
				// given as the policy value, and delayed retries after that.
				if (hasPolicy(POLICY_REREQUEST_IMMEDIATELY) && mImmediatelyReconection == null) {
					mImmediatelyReconection = new ImmediatelyReconection(mContext, getPolicyValue(POLICY_REREQUEST_IMMEDIATELY));
				}
				if (hasPolicy(POLICY_REREQUEST_IMMEDIATELY) && !mImmediatelyReconection.done()) {
					finish = false;
					needReply = hasPolicy(POLICY_FAIL_CALLBACK);
					mImmediatelyReconection.continueConnect();
					post(new Runnable() {
						public void run() {
							execute();
						}
					});
				} else if (hasPolicy(POLICY_REREQUEST_DELAY)) {
					if (mDelayReconnection == null) {
						// The policy value is decoded by DelayReconnectPolicy.parse; when the
						// timer fires it calls onReconnectTimeup, which re-executes.
						mDelayReconnection = new DelayReconnection(mContext, getPolicyValue(POLICY_REREQUEST_DELAY), null, this);
					}
					// false means the delayed retries are used up, so finish and needReply stay
					// true and the failure is delivered as final.
					if (!mDelayReconnection.continueConnect()) {
					} else {
						finish = false;
						needReply = hasPolicy(POLICY_FAIL_CALLBACK);
					}
				}
			}
			// Returning here also skips unregistering the observer, which keeps the -3 wait alive.
			if (!needReply) {
				return;
			}
			if (finish) {
				//只有在真正回复的时候（而非重连）时可取消网络监听
				NetStateMonitor.getInstance(mContext.context).unregister(mNetStateObserver);
			}
			// 拦截回调
			if (onInterceptResponse(replyData, reply)) {
				return;
			}
			final boolean complete = finish;
			// With POLICY_RESPONSE_MAIN_THREAD the callback is posted when not already on the main
			// looper; complete copies finish for the anonymous class.
			if (hasPolicy(POLICY_RESPONSE_MAIN_THREAD) && Looper.myLooper() != Looper.getMainLooper()) {
				post(new Runnable() {
					public void run() {
						onResponse(BaseHttpRequest.this, reply, complete);
					}
				});
			} else {
				onResponse(this, reply, finish);
			}
		} catch (Exception e) {
			// An exception while handling still notifies the caller, marked as not complete.
			onResponse(this, reply, false);
			getLog().error(TAG, "reply", e);
		}
	}

	protected void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	protected boolean hasPolicy(int policy) {
		// Only checks for presence, so a policy added with value 0 still counts.
		return mPolicies.indexOfKey(policy) >= 0;
	}

	protected int getPolicyValue(int policy) {
		// Returns 0 for a policy that was never added.
		return mPolicies.get(policy);
	}

	protected void onRequestStart() {
	}

	/**
	 * 回调拦截处理 return true 拦截回调 false 不拦截
	 */
	protected boolean onInterceptResponse(String source, Reply reply) {
		return false;
	}
	
	protected String onInterceptParse(String source) {
		// Default parse hook: formats the text with FormFile.formatString before judging and Gson
		// parsing.
		return FormFile.formatString(source);
	}

	protected HttpLog getLog() {
		return this.mHttpConfig.getLog();
	}

	protected abstract void onResponse(BaseHttpRequest req, Reply reply, boolean complete);

	/**
	 * Called by the delay timer to start the next delayed attempt.
	 */
	public void onReconnectTimeup(Object attach) {
		execute();
	}
	
	/**
	 * 定义请求和回复时传输的额外对象
	 *
	 */
	public static class HttpAttach{
		/**请求时传出的数据**/
		public Object requestAttach;
		
		/**回复时返回的数据**/
		public Object replyAttach;
	}
}
