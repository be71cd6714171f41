package com.velsavo.jujianglibs.util.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.req.CheckVersionReq;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.Downloader;
import com.velsavo.jujianglibs.util.FileProviderM;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.UrlTools;
import com.tools.component.httpclient.DownloaderCallback;
import com.tools.component.httpclient.HttpConfig;

import java.io.File;

/**
 * 检查版本更新：有新版本时提示下载，下载完成后交给安装监听（没有监听时直接打开安装界面）。
 * 检查结束（无更新、失败、取消或已交给安装）时回调 OnJujiangUpdateListener.onUpdateDone
 */
public class JujiangUpdate {
    private final Activity mActivity;
    private final HttpConfig mHttpConfig;
    /** 主动检查时提示“已是最新版本”并显示进度 */
    private final boolean isShowTip;
    private OnJujiangUpdateListener mUpdateListener;
    private OnJujiangUpdateInstallListener mInstallListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public JujiangUpdate(Activity activity, HttpConfig httpConfig, boolean isShowTip) {
        this.mActivity = activity;
        this.mHttpConfig = httpConfig;
        this.isShowTip = isShowTip;
    }

    public void setUpdateListener(OnJujiangUpdateListener listener) {
        this.mUpdateListener = listener;
    }

    public void setUpdateInstallListener(OnJujiangUpdateInstallListener listener) {
        this.mInstallListener = listener;
    }

    /**
     * @param versionCode 当前版本号
     * @param platform    平台标识
     */
    public void checkUpdate(final int versionCode, int platform) {
        CheckVersionReq req = new CheckVersionReq();
        req.platform = platform;
        req.client = Common.CLIENT_TYPE;
        req.version = versionCode;
        SignGetter.setSign(req);
        DoNetWork work = new DoNetWork(mActivity, mHttpConfig, CheckVersionBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean success, Object obj) {
                UpdateInfo info = success && obj != null ? ((CheckVersionBean) obj).result : null;
                if (info != null && info.version > versionCode && !TextUtils.isEmpty(info.url)) {
                    showUpdateDialog(info);
                } else {
                    if (success && isShowTip) {
                        Toast.makeText(mActivity, "已是最新版本", Toast.LENGTH_SHORT).show();
                    }
                    done();
                }
            }
        });
        work.setDialogEnable(isShowTip);
        work.request(isShowTip);
    }

    private void showUpdateDialog(final UpdateInfo info) {
        if (mActivity.isFinishing()) {
            done();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本" + (info.versionName == null ? "" : info.versionName))
                .setMessage(info.content == null ? "" : info.content)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(info);
                    }
                });
        if (info.isForce != 1) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    done();
                }
            });
        }
        builder.show();
    }

    private void download(UpdateInfo info) {
        File dir = new File(Common.UPDATEPATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        final File apk = new File(dir, "ebm_" + info.version + ".apk");
        final ProgressDialog pd = new ProgressDialog(mActivity);
        pd.setMessage("正在下载新版本，请稍候...");
        pd.setCancelable(false);
        pd.show();
        new Downloader(mActivity, UrlTools.getCommpleteAddress(info.url), mHttpConfig, apk.getAbsolutePath(),
                new DownloaderCallback() {
                    @Override
                    public void isSuccess(final boolean isSuccess, String path) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (pd.isShowing()) {
                                    pd.dismiss();
                                }
                                if (isSuccess && apk.exists()) {
                                    install(apk);
                                } else {
                                    Toast.makeText(mActivity, "下载失败", Toast.LENGTH_SHORT).show();
                                }
                                done();
                            }
                        });
                    }
                }).execute();
    }

    private void install(File apk) {
        Uri uri = FileProviderM.getUriForFile(mActivity, apk);
        if (mInstallListener != null) {
            mInstallListener.onCheckUpdate(uri);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProviderM.setIntentDataAndType(mActivity, intent, "application/vnd.android.package-archive", apk, false);
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mActivity, "未能成功安装", Toast.LENGTH_SHORT).show();
        }
    }

    private void done() {
        if (mUpdateListener != null) {
            mUpdateListener.onUpdateDone();
        }
    }

    public interface OnJujiangUpdateListener {
        /** 检查、下载或用户取消之后 */
        void onUpdateDone();
    }

    public interface OnJujiangUpdateInstallListener {
        /** 新版本安装包已下载，mUri 为安装包地址 */
        void onCheckUpdate(Uri mUri);
    }

    /** 版本检查的返回 */
    public static class CheckVersionBean extends EmptyBean {
        public UpdateInfo result;
    }

    /** 新版本信息 */
    public static class UpdateInfo {
        /** 版本号 */
        public int version;
        public String versionName;
        /** 安装包地址 */
        public String url;
        /** 更新说明 */
        public String content;
        /** 1 为强制更新 */
        public int isForce;
    }
}
