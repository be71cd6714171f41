/*
 * A started service activates the ArcSoft FaceEngine with the app id and key held by
 * EbmApplication, on a worker thread so onCreate returns at once. The result is published through
 * TabHostActivity.engineIsInit and the static failMsg, and a toast reporting it is posted to the
 * main thread through the handler. Binding is not supported.
 */
package com.android.activity.home;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.android.app.EbmApplication;
import com.arcsoft.face.ErrorInfo;
import com.arcsoft.face.FaceEngine;
import com.velsavo.jujianglibs.util.ToastUtils;

public class ArcService extends Service {
    private final static String TAG = "ArcService";
    /** 激活失败时的提示（绑定人像入口显示它），成功时为 null */
    public static volatile String failMsg;
    /**
     * Created when the service is constructed on the main thread, so posted toasts run there
     * rather than on the activation thread.
     */
    Handler handler = new Handler();

    @Override
    public IBinder onBind(Intent intent) {
        // Any bindService call fails here.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        new Thread(new Runnable() {
            @Override
            public void run() {
                firstArc();
            }
        }).start();
        Log.e(TAG, "onCreate");
    }


    /**
     * 激活人脸识别引擎，并提示激活结果
     */
    private void firstArc() {
        Log.e("run: ", "引擎开始激活");
        FaceEngine faceEngine = new FaceEngine();
        int activeCode = faceEngine.active(this, EbmApplication.arcAppid, EbmApplication.arcKey);
        // An engine that was already activated counts as success, the same as a fresh activation.
        if (activeCode == ErrorInfo.MOK || activeCode == ErrorInfo.MERR_ASF_ALREADY_ACTIVATED) {
            Log.e("引擎激活","人脸引擎激活成功");
            //激活成功或者已经激活过的
            TabHostActivity.engineIsInit = true;
            // Clears any message left by an earlier failed activation.
            failMsg = null;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortMes(ArcService.this,"人脸引擎激活成功，现在可以正常使用绑定人脸功能");
                }
            });
        } else {
            Log.e("引擎激活","人脸引擎激活失败 "+activeCode);
            TabHostActivity.engineIsInit = false;
            // failMsg is set before the toast is posted, and the posted runnable reads it when it
            // runs.
            failMsg = "人脸引擎激活失败，错误代码"+activeCode+",请联系开发人员！";
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortMes(ArcService.this,failMsg);
                }
            });

        }
    }
}
