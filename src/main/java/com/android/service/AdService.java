/*
 * Background service that refreshes the cached splash advertisement and then stops itself.
 * onCreate sends a LoadingAdReq through DoNetWork. On success, the first advertisement goes to
 * cacheImageData, which downloads its cover and stores the advertisement, including the local file
 * path, as JSON under AD_DATA in shared preferences. A missing ad or cover clears the stored
 * value. A failed request or failed download leaves it unchanged, and every outcome ends with
 * stopSelf.
 */
package com.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.Common;
import com.android.http.reply.LoadingAdReq;
import com.android.model.adversing.Advertising;
import com.android.model.adversing.AdvertisingList;
import com.android.util.LogUtil;
import com.android.util.Tools;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.google.gson.Gson;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;

import java.util.List;

public class AdService extends Service {
    /**
     * Preference key read wherever the cached ad is shown. Its value is either Gson JSON of an
     * Advertising or an empty string.
     */
    public static final String AD_DATA = "ad_data";
    /**
     * Routes the HTTP client's log output to LogUtil; the ad request and the image download both
     * use this config.
     */
    private HttpConfig mHttpConfig = new HttpConfig().buildLog(new HttpLog() {
        @Override
        public void log(String tag, String msg) {
            LogUtil.log(tag, msg);
        }

        @Override
        public void error(String tag, String msg) {
            LogUtil.error(tag, msg);
        }

        @Override
        public void error(String tag, String msg, Throwable e) {
            LogUtil.error(tag, msg, e);
        }
    });

    @Override
    public void onCreate() {
        super.onCreate();
        getAdImageReq();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void getAdImageReq() {
        LoadingAdReq loadingAdReq = new LoadingAdReq();
        loadingAdReq.type = 2;
        new DoNetWork(AdService.this, mHttpConfig,
                AdvertisingList.class, loadingAdReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                if (success) {
                    try {
                        List<Advertising> ads = ((AdvertisingList) result).getResult();
                        // Only the first advertisement is kept; a withdrawn one (no list, or an
                        // empty one) clears the cached ad.
                        cacheImageData(ads == null || ads.isEmpty() ? null : ads.get(0));
                    } catch (Exception e) {
                        LogUtil.error("AdService", e.toString());
                        // A malformed result, such as a failing cast, ends the service without
                        // touching the cache.
                        stopSelf();
                    }
                } else {
                    stopSelf();
                }
            }
        }).request();
    }

    private void cacheImageData(final Advertising advertising) {
        if (advertising != null && !TextUtils.isEmpty(advertising.getCover())) {
            // The cover is expanded to a full address and then to its large-image URL before
            // download. CacheUtil reports the local file through the callback.
            new CacheUtil().getPath(mHttpConfig, AdService.this,
                    Common.setBigPic(Tools.getCommpleteAddress(advertising.getCover())),
                    new DownloaderCallback() {
                        @Override
                        public void isSuccess(boolean success, String path) {
                            if (success && !TextUtils.isEmpty(path)) {
                                // Storing the local path in the bean puts it into the saved JSON,
                                // so readers can load the image from disk.
                                advertising.setLocalPath(path);
                                SharedPreUtil.setStringShared(AD_DATA, new Gson().toJson(advertising), getApplicationContext());
                            }
                            stopSelf();
                        }
                    });
        } else {
            SharedPreUtil.setStringShared(AD_DATA, "", getApplicationContext());
            stopSelf();
        }
    }

}
