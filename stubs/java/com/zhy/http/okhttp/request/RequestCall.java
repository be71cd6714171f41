// Stand-in for zhy okhttputils' RequestCall (com.zhy.http.okhttp.request, not served by Maven
// Central): sends the built request through okhttp3 with this call's timeouts.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestCall {

    private final Request.Builder mBuilder;
    private final RequestBody mBody;
    private long mConnTimeOut;
    private long mReadTimeOut;
    private long mWriteTimeOut;
    private Call mCall;
    /**
     * In this stub the id is always 0, because its builder has no id setter; the public library
     * passes every callback the id set on the request builder.
     */
    private final int mId = 0;

    public RequestCall(Request.Builder builder, RequestBody body) {
        mBuilder = builder;
        mBody = body;
    }

    public RequestCall connTimeOut(long millis) {
        mConnTimeOut = millis;
        return this;
    }

    public RequestCall readTimeOut(long millis) {
        mReadTimeOut = millis;
        return this;
    }

    public RequestCall writeTimeOut(long millis) {
        mWriteTimeOut = millis;
        return this;
    }

    public <T> void execute(final Callback<T> callback) {
        OkHttpClient.Builder cb = OkHttpUtils.getOkHttpClient().newBuilder();
        if (mConnTimeOut > 0) cb.connectTimeout(mConnTimeOut, TimeUnit.MILLISECONDS);
        if (mReadTimeOut > 0) cb.readTimeout(mReadTimeOut, TimeUnit.MILLISECONDS);
        if (mWriteTimeOut > 0) cb.writeTimeout(mWriteTimeOut, TimeUnit.MILLISECONDS);
        Request request = mBuilder.post(new ProgressBody(mBody, callback)).build();
        callback.onBefore(request, mId);
        mCall = cb.build().newCall(request);
        mCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                fail(callback, call, e);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callback, call, new IOException("request failed, response code: " + response.code()));
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, mId);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, mId);
                            callback.onAfter(mId);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    private <T> void fail(final Callback<T> callback, final Call call, final Exception e) {
        OkHttpUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, mId);
                callback.onAfter(mId);
            }
        });
    }

    /** Request body that reports the bytes written to the callback's inProgress. */
    private class ProgressBody extends RequestBody {
        private final RequestBody mDelegate;
        private final Callback<?> mCallback;

        ProgressBody(RequestBody delegate, Callback<?> callback) {
            mDelegate = delegate;
            mCallback = callback;
        }

        @Override
        public MediaType contentType() {
            return mDelegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return mDelegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? written * 1f / total : 0f;
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            mCallback.inProgress(progress, total, mId);
                        }
                    });
                }
            });
            mDelegate.writeTo(counting);
            counting.flush();
        }
    }
}
