/*
 * Uploads one file as a multipart POST through OkHttpUtils and reports start, progress, finish and
 * outcome to an OnFileUploadCallBack, passing the caller's tag each time. The constructor resolves
 * the URL through UrlTools, using a fixed batch-upload path when none is given. upload() checks
 * the file, fills in default params and headers, then uses an AsyncTask to compress images off the
 * main thread and builds and runs the request in onPostExecute. MyStringCallback turns the
 * server's JSON status into a success or failure. The callback, tag and timeouts must be set
 * before upload() for the request to use them.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class BaseFileUploadUtil {

    private Context mContext;
    private String mUrl;
    private Map<String, String> mHeaders;
    private Map<String, String> mParams;

    /**
     * Copied onto the RequestCall in onPostExecute, so a setter called after that point has no
     * effect on the running request.
     */
    private long mConnTimeOut = 10000;
    private long mReadTimeOut = 60000;
    private long mWriteTimeOut = 60000;
    /**
     * Form field name of the file part, left as "file" when a constructor passes null.
     */
    private String mFileParamName = "file";
    private File mFile;

    private Object mTag;

    /**
     * Assigned only in onPostExecute, so cancel() called while compression is still running finds
     * it null and does nothing.
     */
    private RequestCall mRequest;

    private OnFileUploadCallBack mFileUploadCallBack;

    public BaseFileUploadUtil(Context context, String url, File file) {
        this(context, url, null, file, null, null);
    }

    public BaseFileUploadUtil(Context context, String url, String fileParamName,
                              File file) {
        this(context, url, fileParamName, file, null, null);
    }

    /**
     * Null headers are built later by getDefaultParam; null params become an empty map there.
     */
    public BaseFileUploadUtil(Context context, String url, String fileParamName,
                              File file, Map<String, String> headers, Map<String, String> params) {
        mContext = context;
        this.mHeaders = headers;
        this.mParams = params;
        this.mFile = file;
        if (fileParamName != null) {
            this.mFileParamName = fileParamName;
        }
        // Both the given URL and the fallback path go through UrlTools, so callers may pass a
        // relative path.
        if (!TextUtils.isEmpty(url)) {
            mUrl = UrlTools.getCommpleteAddress(url);
        } else {
            mUrl = UrlTools
                    .getCommpleteAddress("ijinbu/app/public/batchUpload");
        }
    }

    public void setTag(Object tag) {
        this.mTag = tag;
    }

    public Object getTag() {
        return this.mTag;
    }

    public void setConnTimeOut(long connTimeOut) {
        this.mConnTimeOut = connTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.mReadTimeOut = readTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.mWriteTimeOut = writeTimeOut;
    }

    public void upload() {
        // A missing file only shows a toast; no listener method is called.
        if (mFile == null || !mFile.exists()) {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        debug(mUrl);
        // Must run before the debug output and the request build, since both read mParams and
        // mHeaders and expect them to be non-null.
        getDefaultParam();
        debug(new Gson().toJson(mHeaders));
        debug(new Gson().toJson(mParams));
        debug(new Gson().toJson(mFile));
        new AsyncTask<Void, Void, File>() {

            @Override
            protected File doInBackground(Void... params) {
                // Image names get a compressed copy; any other file is sent as is.
                if (BitmapUtil.isImage(mFile.getName())) {
                    return BitmapUtil.getImageFileCompress(mFile.getAbsolutePath());
                } else {
                    return mFile;
                }
            }

            @Override
            protected void onPostExecute(File result) {
                // The part keeps the original file name even when the body is the compressed copy.
                mRequest = OkHttpUtils.post()
                        .addFile(mFileParamName, mFile.getName(), result).url(mUrl)
                        .params(mParams).headers(mHeaders).build()
                        .connTimeOut(mConnTimeOut).readTimeOut(mReadTimeOut)
                        .writeTimeOut(mWriteTimeOut);
                mRequest.execute(new MyStringCallback());
                super.onPostExecute(result);
            }
        }.execute();

    }

    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    /**
     * Headers are generated only when the caller gave none; caller-supplied headers are sent
     * unchanged with no sign added.
     */
    private void getDefaultParam() {
        if (mParams == null) {
            mParams = new HashMap<>();
        }

        if (mHeaders == null) {
            // Pairs are joined as key=value with no separator, in the map's iteration order;
            // params {a:1, b:2} iterated in that order give "a=1b=2", whose MD5 becomes the sign
            // header.
            Iterator<String> iterator = mParams.keySet().iterator();
            StringBuffer sb = new StringBuffer();
            while (iterator.hasNext()) {
                String temp = iterator.next();
                sb.append(temp);
                sb.append("=");
                sb.append(mParams.get(temp));
            }
            mHeaders = new HashMap<>();
            mHeaders.put("clientType", String.valueOf(Common.CLIENT_TYPE));
            mHeaders.put("imei", Common.IMEI);
            mHeaders.put("sign",
                    StringUtil.getMD5(sb.toString()));
            mHeaders.put("ver", Common.VER);
            mHeaders.put("token", Common.getToken());
            mHeaders.put("appType", String.valueOf(Common.APP_TYPE));
        }
    }

    /**
     * Bridges OkHttpUtils request events to the listener; every call passes mTag so one listener
     * can tell uploads apart.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request, int id) {
            debug("loading...");
            if (mFileUploadCallBack != null) {
                mFileUploadCallBack.onUploadStart(mTag);
            }
        }

        @Override
        public void onAfter(int id) {
            debug("finish");
            if (mFileUploadCallBack != null) {
                mFileUploadCallBack.onUploadFinish(mTag);
            }
        }

        /**
         * Network or HTTP failures report false; onAfter still reports the finish.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            debug("onError:" + e.getMessage());
            if (mFileUploadCallBack != null) {
                mFileUploadCallBack.onUploadResponse(false, mTag);
            }
        }

        @Override
        public void onResponse(String response, int id) {
            String temp = response;
            // A body beginning with a quote and a percent sign is treated as URL-encoded text: it
            // is decoded, passed through StringUtil.toJsonString and stripped of backslashes
            // before parsing.
            if (!TextUtils.isEmpty(response) && response.startsWith("\"%")) {

                try {
                    temp = URLDecoder.decode(response, "UTF-8");
                    temp = StringUtil.toJsonString(temp).replaceAll("\\\\", "");
                } catch (UnsupportedEncodingException e) {
                    // Falls back to the single-argument decode, which uses the platform default
                    // charset.
                    temp = StringUtil.toJsonString(URLDecoder.decode(response)).replaceAll("\\\\", "");
                }
            }
            if (Common.isDEBUG) {
                Logger.json(temp);
            }
            EmptyBean emptyBean = new Gson().fromJson(temp, EmptyBean.class);
            // Status 1 is the only success value; every other status shows the server message as a
            // toast and reports false.
            if (emptyBean.getStatus() == 1) {
                // 保存成功
                if (mFileUploadCallBack != null) {
                    mFileUploadCallBack.onUploadResponse(true, mTag);
                }
            } else {

                Toast.makeText(mContext, emptyBean.getMsg(),
                        Toast.LENGTH_SHORT).show();

                if (mFileUploadCallBack != null) {
                    mFileUploadCallBack.onUploadResponse(false, mTag);
                }

                // Status -800 sends the user to login when the context is a BaseActivity; any
                // exception from the cast or the call is ignored.
                if (emptyBean.getStatus() == -800) {
                    try {
                        ((BaseActivity) mContext).toLogin();
                    } catch (Exception e) {

                    }
                }

            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Progress is scaled by 100, so 0.25 is reported as 25.
            debug("inProgress:" + (100 * progress));
            if (mFileUploadCallBack != null) {
                mFileUploadCallBack.onUploadProgress(100 * progress, total, mTag);
            }
        }
    }

    public void setOnFileUploadCallBack(OnFileUploadCallBack uploadCallBack) {
        this.mFileUploadCallBack = uploadCallBack;
    }

    private void debug(String msg) {
        if (Common.isDEBUG) {
            System.out.println("upload->" + msg);
        }
    }

    /**
     * Each method receives the tag set with setTag, or null if none was set.
     */
    public interface OnFileUploadCallBack {
        public void onUploadStart(Object tag);

        public void onUploadFinish(Object tag);

        public void onUploadProgress(float progress, long total, Object tag);

        public void onUploadResponse(boolean result, Object tag);
    }
}
