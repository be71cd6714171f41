/*
 * Fluent settings for HTTP requests: each build method sets one value and returns the same object,
 * and the getters expose the values to requests and client factories. Fields start from static
 * defaults: 60000 for both timeouts, UTF-8, a 1024-byte buffer, a log that discards everything and
 * a shared four-thread pool. Several build methods fall back to a default instead of storing null
 * or out-of-range values. getDefault returns a fresh instance on each call, so changes to one
 * config do not reach another.
 */
package com.tools.component.httpclient;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.message.BasicNameValuePair;

/**
 * Http请求的系统配置类
 * 
 */
public class HttpConfig {

    private int connectTimeout = geDefaultConnectTimeout();

    private int socketTimeout = getDefaultReadTimeout();

    private HttpLog log = getDefaultLog();

    private ThreadPool threadPool = getDefaultThreadPool();

    /**
     * There are no default headers; this stays null until buildDefaultHeaders is called.
     */
    private List<BasicNameValuePair> defaultHeaders;

    private HttpClientFactory httpClientFactory;

    private String charset = getDefaultCharset();

    /**
     * Null unless set; DownloadRequest then uses DefaultDownloadHttpClientFactory.
     */
    private DownloadHttpClientFactory downloadHttpClientFactory;

    private int downloadBufferSize = getDefaultDownloadBufferSize();

    public static HttpConfig getDefault() {
        return new HttpConfig();
    }

    /**
     * 连接超时
     * 
     * @param connectTimeout 连接超时
     * @return this
     */
    public HttpConfig buildConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * 读取超时
     * 
     * @param readTimeout 读取超时
     * @return this
     */
    public HttpConfig buildReadTimeout(int readTimeout) {
        this.socketTimeout = readTimeout;
        return this;
    }

    /**
     * 配置日志输出
     * 
     * @param httpLog 日志接口，为null时使用默认日志
     * @return this
     */
    public HttpConfig buildLog(HttpLog httpLog) {
        if (null != httpLog) {
            this.log = httpLog;
        } else {
            this.log = getDefaultLog();
        }
        return this;
    }

    /**
     * 配置线程池
     * 
     * @param threadPool 线程池
     * @return this
     */
    public HttpConfig buildThreadPool(ThreadPool threadPool) {
        // Null does not restore the pooled default; it installs NoneThreadPool, which runs each
        // task on the calling thread.
        if (threadPool == null) {
            this.threadPool = new NoneThreadPool();
        } else {
            this.threadPool = threadPool;
        }
        return this;
    }

    /**
     * 配置默认Header
     * 
     * @param headers 默认的头信息
     * @return this
     */
    public HttpConfig buildDefaultHeaders(List<BasicNameValuePair> headers) {
        this.defaultHeaders = headers;
        return this;
    }

    /**
     * 创建HttpClient的工厂，用于生产自定义的HttpClient
     * 
     * @param factory httpclient工厂
     * @return this
     */
    public HttpConfig buildHttpClientFactory(HttpClientFactory factory) {
        // Null is stored as is; no fallback factory is created here.
        this.httpClientFactory = factory;
        return this;
    }

    /**
     * 请求参数编码格式
     * 
     * @param charset 字符编码
     * @return this
     */
    public HttpConfig buildCharset(String charset) {
        // Both null and empty strings fall back to UTF-8.
        if (TextUtils.isEmpty(charset)) {
            this.charset = getDefaultCharset();
        } else {
            this.charset = charset;
        }
        return this;
    }

    /**
     * 配置用于下载的工厂
     * 
     * @param downloadHttpClientFactory 下载工厂
     * @return this
     */
    public HttpConfig buildDownloadHttpClientFactory(DownloadHttpClientFactory downloadHttpClientFactory) {
        this.downloadHttpClientFactory = downloadHttpClientFactory;
        return this;
    }

    /**
     * 设置下载缓冲区大小（单位byte，默认1024）
     * 
     * @param downloadBufferSize 缓冲区大小
     * @return this
     */
    public HttpConfig buildDownloadBufferSize(int downloadBufferSize) {
        // Zero or negative sizes are ignored, so buildDownloadBufferSize(0) keeps the previous
        // value, which is 1024 by default.
        if (downloadBufferSize > 0) {
            this.downloadBufferSize = downloadBufferSize;
        }
        return this;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return socketTimeout;
    }

    public HttpLog getLog() {
        return log;
    }

    public ThreadPool getThreadPool() {
        return threadPool;
    }

    public List<BasicNameValuePair> getDefaultHeaders() {
        return defaultHeaders;
    }

    public HttpClientFactory getHttpClientFactory() {
        return httpClientFactory;
    }

    public String getCharset() {
        return charset;
    }

    public DownloadHttpClientFactory getDownloadHttpClientFactory() {
        return downloadHttpClientFactory;
    }

    public int getDownloadBufferSize() {
        return downloadBufferSize;
    }

    private static class NoneThreadPool implements ThreadPool {
        @Override
        public void run(Runnable rb) {
            // Runs synchronously, so the caller blocks until the task finishes.
            rb.run();
        }
    }

    private static class DefaultThreadPool implements ThreadPool {
        /**
         * Static, so every DefaultThreadPool from getDefaultThreadPool shares one executor,
         * created on the first run call with four threads; tasks beyond four wait in its queue.
         */
        private static ExecutorService sExecutor;

        @Override
        public void run(Runnable rb) {
            if (null == sExecutor) {
                sExecutor = Executors.newFixedThreadPool(4);
            }
            sExecutor.execute(rb);
        }
    }

    public static HttpLog getDefaultLog() {
        // Every method is empty, so nothing is logged until buildLog supplies a real HttpLog.
        return new HttpLog() {
            @Override
            public void log(String tag, String msg) {
            }

            @Override
            public void error(String tag, String msg) {
            }

            @Override
            public void error(String tag, String msg, Throwable e) {
            }
        };
    }

    public static ThreadPool getDefaultThreadPool() {
        return new DefaultThreadPool();
    }

    public static int geDefaultConnectTimeout() {
        // 60 * 1000 = 60000; buildConnectTimeout and buildReadTimeout replace these defaults
        // without any range check.
        return 60 * 1000;
    }

    public static String getDefaultCharset() {
        return "UTF-8";
    }

    public static int getDefaultDownloadBufferSize() {
        return 1024;
    }

    public static int getDefaultReadTimeout() {
        return 60 * 1000;
    }

}
