/*
 * Uploads one file as a multipart POST through OkHttpUtils and reports start, progress, finish and
 * the parsed result to an optional listener. The constructors resolve the URL through UrlTools and
 * prepare the form params and headers. When no headers are given, getDefaultParam builds them,
 * including an MD5 sign over the params. upload and upface each run a one-shot AsyncTask whose
 * onPostExecute builds the request from the current fields and executes it with MyStringCallback.
 * That callback decodes the response and maps its status to a success or failure callback, while
 * cancel reaches a request only after onPostExecute has stored it in mRequest.
 */
package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.model.FileInfo;
import com.velsavo.jujianglibs.model.FileUploadResult;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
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
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class FileUploadUtil {

    /**
     * Relative path used when no URL is given; UrlTools.getCommpleteAddress turns it, or any given
     * url, into the full address.
     */
    public static final String DEFAULT_URL = "ijinbu/app/public/batchUpload";
    /**
     * Timeouts in milliseconds. All three are read when onPostExecute builds the request, so
     * setters called after that point do not affect an upload already sent.
     */
    private long mConnTimeOut = 10000;

    private long mReadTimeOut = 60000;

    private long mWriteTimeOut = 60000;

    private Context mContext;

    private OnFileUploadCallBack mFileUploadCallBack;

    private Map<String, String> mParams;
    private Map<String, String> mHeaders;

    /**
     * Its value string is sent as the uploadType form param by getDefaultParam; null sends no
     * uploadType.
     */
    private FileUploadModule mUploadType;

    private RequestCall mRequest;

    private String mUrl;

    private File mFile;

    /**
     * Form field name of the file part; a null fileParamName in the constructor keeps "file".
     */
    private String mFileParamName = "file";

    /**
     * Opaque value handed back unchanged to every listener call, so one listener can tell several
     * uploads apart.
     */
    private Object mTag;

    /**
     * When headers are given, schoolId is written into the caller's own map and that map is kept.
     * Otherwise getDefaultParam creates params if needed and builds the default headers now,
     * signing the params as they stand at this moment.
     */
    public FileUploadUtil(Context context, String url, String fileParamName,
                          File file, Map<String, String> headers,
                          Map<String, String> params, FileUploadModule uploadTyp) {

        this.mContext = context;
        this.mParams = params;
        this.mFile = file;
        this.mUploadType = uploadTyp;

        if (headers == null) {
            getDefaultParam();

        } else {
            headers.put("schoolId", Common.getSchoolId());
            this.mHeaders = headers;
        }
        if (fileParamName != null) {
            this.mFileParamName = fileParamName;
        }

        if (TextUtils.isEmpty(url)) {
            mUrl = UrlTools.getCommpleteAddress(DEFAULT_URL);
        } else {
            mUrl = UrlTools.getCommpleteAddress(url);
        }
    }

    /**
     * Shorthand with the default field name, no extra params and default headers.
     */
    public FileUploadUtil(Context context, String url,
                          File file, FileUploadModule uploadTyp) {
        this(context, url, null, file, null, null, uploadTyp);
    }

    public FileUploadUtil(Context context, String url, String fileParamName,
                          File file, FileUploadModule uploadTyp) {
        this(context, url, fileParamName, file, null, null, uploadTyp);
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public Object getTag() {
        return mTag;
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

    /**
     * Sends mFile as it is, without the image compression that upload applies; a null or missing
     * file shows a toast and starts no request.
     */
    public void upface() {
        if (mFile != null && mFile.exists()) {
            debug(mUrl);
            // Runs again so uploadType is present in mParams. mHeaders is always set by the
            // constructor, so the headers and sign built there are not rebuilt.
            getDefaultParam();
            debug(new Gson().toJson(mHeaders));
            debug(new Gson().toJson(mParams));
            debug(new Gson().toJson(mFile));

            new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    // Just hands the file through; the task still routes request building into
                    // onPostExecute, the same path upload uses.
                    return mFile;
                }

                @Override
                protected void onPostExecute(File file) {
                    // The part's file name is taken from mFile even when file is a different,
                    // compressed file.
                    mRequest = OkHttpUtils.post().
                            addFile(mFileParamName, mFile.getName(), file).url(mUrl).headers(mHeaders).
                            params(mParams).build()
                            .connTimeOut(mConnTimeOut)
                            .readTimeOut(mReadTimeOut)
                            .writeTimeOut(mWriteTimeOut);
                    mRequest.execute(new MyStringCallback());
                    super.onPostExecute(file);
                }
            }.execute();
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * Same flow as upface, but files that BitmapUtil.isImage accepts by name are compressed first,
     * and the compressed file is what gets sent.
     */
    public void upload() {
        if (mFile != null && mFile.exists()) {
            debug(mUrl);
            getDefaultParam();
            debug(new Gson().toJson(mHeaders));
            debug(new Gson().toJson(mParams));
            debug(new Gson().toJson(mFile));

            new AsyncTask<Void, Void, File>() {
                @Override
                protected File doInBackground(Void... params) {
                    if (BitmapUtil.isImage(mFile.getName())) {
                        // Compression runs in doInBackground, off the main thread; onPostExecute
                        // receives its result on the main thread.
                        return BitmapUtil.getImageFileCompress(mFile.getAbsolutePath());
                    } else {
                        return mFile;
                    }
                }

                @Override
                protected void onPostExecute(File file) {
                    mRequest = OkHttpUtils.post().
                            addFile(mFileParamName, mFile.getName(), file).url(mUrl).headers(mHeaders).
                            params(mParams).build()
                            .connTimeOut(mConnTimeOut)
                            .readTimeOut(mReadTimeOut)
                            .writeTimeOut(mWriteTimeOut);
                    mRequest.execute(new MyStringCallback());
                    super.onPostExecute(file);
                }
            }.execute();
        } else {
            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_SHORT).show();
            return;
        }

    }

    /**
     * Does nothing until onPostExecute has assigned mRequest, so a cancel right after upload() can
     * find no request to stop.
     */
    public void cancel() {
        if (mRequest != null)
            mRequest.cancel();
    }


    /**
     * Creates mParams when null and adds uploadType; only when mHeaders is null does it build the
     * default headers. The sign is the MD5 of each key=value pair joined with no separator, in the
     * map's iteration order; for example, params {uploadType: "1"} are signed as MD5 of
     * "uploadType=1". Null values are replaced by "" in mParams itself before being appended.
     */
    private void getDefaultParam() {
        if (mParams == null) {
            mParams = new HashMap<String, String>();
        }
        if (mUploadType != null) {

            mParams.put("uploadType", mUploadType.getValue());
        }

        if (mHeaders == null) {

            Iterator iterator = mParams.keySet().iterator();
            StringBuffer buffer = new StringBuffer();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                buffer.append(key).append("=");
                // put on an existing key leaves the key set unchanged, so the running iterator
                // stays valid.
                if (mParams.get(key) == null) {
                    mParams.put(key, "");
                }
                buffer.append(mParams.get(key));
            }

            mHeaders = new HashMap<String, String>();
            mHeaders.put("clientType", String.valueOf(Common.CLIENT_TYPE));
            mHeaders.put("imei", Common.IMEI);
            mHeaders.put("sign", StringUtil.getMD5(buffer.toString()));
            mHeaders.put("ver", Common.VER);
            mHeaders.put("token", Common.getToken());
            mHeaders.put("appType", String.valueOf(Common.APP_TYPE));
            mHeaders.put("schoolId", Common.getSchoolId());
        }
    }

    /**
     * Forwards OkHttpUtils request events to mFileUploadCallBack together with mTag; onBefore and
     * onAfter bracket the request as onUploadStart and onUploadFinish.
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
         * A failed request is reported as an unsuccessful response with no files; no toast is
         * shown on this path.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            debug("onError:" + e.getMessage());
            if (mFileUploadCallBack != null) {

                mFileUploadCallBack.onUploadResponse(false, null, mTag);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onResponse(String response, int id) {
            // Stays null unless the body starts with "%; Gson returns null for a null string, so
            // parsing then falls back to the raw body.
            String resultJson = null;
            // a quoted, URL-encoded body is decoded back into plain JSON
            if (!TextUtils.isEmpty(response) && response.startsWith("\"%")) {
                try {
                    resultJson = URLDecoder.decode(response, "UTF-8");
                    resultJson = StringUtil.toJsonString(resultJson);
                    resultJson = resultJson.replaceAll("\\\\", "");
                } catch (UnsupportedEncodingException e) {
                    resultJson = URLDecoder.decode(response);
                    resultJson = StringUtil.toJsonString(resultJson);
                    resultJson = resultJson.replaceAll("\\\\", "");
                }
            }
            if (Common.isDEBUG) {
                Logger.json(resultJson);
            }
            // The decoded form is tried first; the raw body is parsed only when no decoding
            // happened or the decoded text gave no result.
            FileUploadResult result = parseOrNull(resultJson, FileUploadResult.class);
            if (result == null) {
                result = parseOrNull(response, FileUploadResult.class);
            } else {
                response = resultJson;
            }
            if (result == null) {
                // Neither parse gave a FileUploadResult, so the body is read as EmptyBean only for
                // its message; without one, the toast shows the fixed fallback text.
                EmptyBean emptyBean = parseOrNull(response, EmptyBean.class);
                String mgs = "失败";
                if (emptyBean != null) {
                    mgs = emptyBean.getMsg();
                }
                Toast.makeText(mContext, mgs, Toast.LENGTH_SHORT).show();
                if (mFileUploadCallBack != null) {
                    mFileUploadCallBack.onUploadResponse(false, null, mTag);
                }
            } else if (result.getStatus() == 1) {
                if (mFileUploadCallBack != null) {

                    mFileUploadCallBack.onUploadResponse(true, result.getResult(), mTag);
                }
            } else {
                // Any other status shows the server message and reports failure, still passing
                // along whatever result list came back.
                Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
                if (mFileUploadCallBack != null) {
                    mFileUploadCallBack.onUploadResponse(false, result.getResult(), mTag);
                }
                // Status -800 also asks the context to go to login. The cast throws for a context
                // that is not a BaseActivity, and that exception is swallowed, leaving only the
                // toast and callback.
                if (result.getStatus() == -800) {
                    try {
                        ((BaseActivity)mContext).toLogin();
                    }catch (Exception e){

                    }
                }
            }
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Scaled before logging and forwarding, so 0.25 becomes 25.0; total passes through
            // unchanged.
            progress = progress * 100;
            debug("inProgress:" + progress);
            if (mFileUploadCallBack != null) {
                mFileUploadCallBack.onUploadProgress(progress, total, mTag);
            }
        }
    }


    /**
     * With no listener set, all events are dropped and only the failure toasts remain visible.
     */
    public void setOnFileUploadCallBack(OnFileUploadCallBack fileUploadCallBack) {
        mFileUploadCallBack = fileUploadCallBack;
    }

    /**
     * Returns null instead of throwing on malformed JSON; Gson also yields null for a null or
     * empty string.
     */
    private <T> T parseOrNull(String json, Class<T> cls) {
        try {
            return new Gson().fromJson(json, cls);
        } catch (JsonParseException e) {
            debug("parse error:" + e.getMessage());
            return null;
        }
    }

    /**
     * Prints to standard out only when Common.isDEBUG is set.
     */
    private void debug(String msg) {
        if (Common.isDEBUG) {
            System.out.println("upload->" + msg);
        }
    }

    /**
     * Listener for upload events; every method receives the tag set with setTag.
     */
    public interface OnFileUploadCallBack {
        public void onUploadStart(Object tag);

        public void onUploadFinish(Object tag);

        /**
         * files is null when the request failed or no FileUploadResult could be parsed.
         */
        public void onUploadResponse(boolean success, List<FileInfo> files, Object tag);

        public void onUploadProgress(float progress, long total, Object tag);
    }

    /**
     * Upload categories; the value string, not the constant name, is what gets sent as uploadType.
     */
    public enum FileUploadModule {
        LEAVE("0"),

        HOMEWORK("1"),

        CLASSSHOW("2"),

        USERINFO("3"),

        DEVICE("4"),

        DEVICE_EVALUATE("5"),

        NOTIFY("6"),

        FEEDBACK("7"),

        LEARN_GUIDE("8"),

        NEW_STUDENT("9"),

        OUTSIDE_SCHOOL_PERFORMANCE(
                "10"),

        TEACHER_ATTENDANCE(
                "11"),

        IM_CIRCLE_IMAGE("13"),

        BRAND_IMAGE("15"),

        DUTY_CHECK_FILE("16"),
        PARENT_FACE_UPLOAD("24"),

        TEACHER_FACE_UPLOAD("26"),

        MEETING("28");

        private final String value;

        FileUploadModule(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
