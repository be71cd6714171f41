/*
 * Drives app startup: it requests storage and then phone-state permission, initializes third-party
 * SDKs and a device id, checks for an app update, then auto-logs in with stored credentials and
 * routes to the ad page, the home tabs or the login page. The permission chain starts in onResume
 * and moves on through PermissionGen's annotated callbacks. Each grant starts the next step, and
 * each refusal shows a dialog offering the settings page or exit. initData stamps launchTime, and
 * the update listener waits until SPLASH_DELAY_MILLIS have passed since then before calling
 * doAutoLogin. doAutoLogin either goes straight to goAdPage or calls doLogin, whose callback sets
 * isLoginSuccess before goAdPage forwards it.
 */
package com.android.splash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.activity.BaseActivity;
import com.android.activity.home.TabHostActivity;
import com.android.activity.login.LoginActivity;
import com.android.app.EbmApplication;
import com.android.bean.newbean.LoginBean;
import com.android.http.reply.LoginReq;
import com.android.model.adversing.Advertising;
import com.android.model.login.LoginInfo;
import com.android.util.JPushUtil;
import com.android.util.Tools;
import com.baidu.mapapi.SDKInitializer;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SharedPreferencesUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.UIUtil;
import com.velsavo.jujianglibs.util.update.JujiangUpdate;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.List;
import java.util.UUID;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * APP启动页，APP版本更新逻辑
 *
 */
@SuppressLint("HandlerLeak")
public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    /**
     * Minimum time between initData and auto-login; getDelayTime waits out the remainder.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;//动画最长显示时间（ms）

    /**
     * Set in initLuncher; it stays 0 until the permission chain reaches initData, which is what
     * onStop checks.
     */
    private long launchTime;
    /**
     * Package URI handed over by the update install callback and read by installApk.
     */
    private Uri mUri;

    /**
     * Stored credentials loaded in doAutoLogin and sent by getLoginParam.
     */
    private String user, pass;
    String loginType;
    /**
     * Set by doAutoLogin or the login callback; goAdPage uses it to pick home or login, or passes
     * it on to AdverSingActivity.
     */
    private boolean isLoginSuccess = false;
    /**
     * Reset in onStop until initData has run, so returning from the system settings page runs the
     * permission chain again.
     */
    private boolean isCheckPermission = true;
    private static final int GET_PACKAGES_PERMISSIONCODE = 1003;


    /**
     * Non-cancelable dialog built once and reused by both permission-failure callbacks.
     */
    private AlertDialog mAlertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        mAlertDialog = new AlertDialog(mBaseActivity).builder().setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request because the system permission dialog pauses and
        // resumes the activity, and this call must not fire again each time.
        if (isCheckPermission) {
            isCheckPermission = false;
            checkStoragePermission();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (launchTime == 0) {
            isCheckPermission = true;
        }
    }

    //6.0版本以上权限读写权限申请

    private void checkStoragePermission() {
        // Request code 10001 routes the result to doStorage or doStorageFail through the
        // annotations.
        PermissionGen.needPermission(this, 10001, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        });
    }

    //6.0版本以上电话状态权限申请
    private void checkPhoneStatePermission() {
        PermissionGen.needPermission(SplashActivity.this, 10002, new String[]{
                Manifest.permission.READ_PHONE_STATE,
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionGen, which calls the method annotated with the matching
        // request code and outcome.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @PermissionSuccess(requestCode = 10001)     //6.0版本以上授权成功
    public void doStorage() {
        // The order is storage, then phone state, then initData.
        checkPhoneStatePermission();
    }

    @PermissionFail(requestCode = 10001)       //6.0版本以上授权失败的回调
    public void doStorageFail() {
        // A refusal halts startup. The settings button leaves the app; onStop then re-arms
        // isCheckPermission because launchTime is still 0, so returning restarts the chain. Cancel
        // finishes the activity.
        mAlertDialog.setTitle(UIUtil.getText(R.string.permission_storage_title))
                .setMsg(UIUtil.getText(R.string.permission_storage))
                .setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtil.toPermissonSetting(SplashActivity.this.mBaseActivity);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                finish();
            }
        }).show();
    }

    @PermissionSuccess(requestCode = 10002)     //6.0版本以上授权成功
    public void doPhoneState() {
        // Startup goes on only after both permissions are granted.
        initData();
    }

    @PermissionFail(requestCode = 10002)       //6.0版本以上授权失败的回调
    public void doPhoneStateFail() {
        mAlertDialog.setTitle(UIUtil.getText(R.string.permission_phone_state_title))
                .setMsg(UIUtil.getText(R.string.permission_phone_state))
                .setPositiveButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PermissionUtil.toPermissonSetting(SplashActivity.this.mBaseActivity);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //退出
                finish();
            }
        }).show();
    }

    /**
     * launchTime is stamped first so the splash delay counts from here; SDKs and the device id are
     * ready before the update check, whose listener leads on to login.
     */
    private void initData() {
        initLuncher();//保存启动页时间
        initApplication();//程序被销毁或者重新加载都要初始化
        initDebug();
        //检查更新，有则下载，没有则进行自动登录操作
        checkUpdate();
    }

    private void initLuncher() {
        SharedPreUtil.getIntShared(LaunchActivity.VERSION_TAG, LaunchActivity.VERSION_TAG, this);
        // A nonzero value marks that initData has run, which stops onStop from re-arming the
        // permission chain.
        launchTime = System.currentTimeMillis();
    }

    private void initApplication() {
        //注册微信
        UMShareAPI.get(getApplicationContext());
        //百度地图SDK
        SDKInitializer.initialize(getApplicationContext());
        //初始化极光推送
        JPushInterface.init(getApplicationContext());
        //开启调试模式
        JPushInterface.setDebugMode(true);
        //设置通知栏最大个数
        JPushInterface.setLatestNotificationNumber(getApplicationContext(), 1003);
        // READ_PHONE_STATE has been granted by this point in the chain, so the device id can be
        // read.
        getIMEI();
    }

    private void getIMEI() {
        //防止多次检查缓存的IMEI
        if (!TextUtils.isEmpty(Common.IMEI)) {
            return;
        }

        String deviceId = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getDeviceId() is tried first, then slot 0 on API 23 and above when the first call gives
        // nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            if (!TextUtils.isEmpty(tm.getDeviceId())) {
                deviceId = tm.getDeviceId();
            } else if (Build.VERSION.SDK_INT >= 23) { //6.0及以上版本
                deviceId = tm.getDeviceId(0);
            }
        }

        if (TextUtils.isEmpty(deviceId)) {
            //如果读不到IMEI，用ANDROID_ID填充，再不行就用随机数填充
            deviceId = Settings.System.getString(getContentResolver(), Settings.System.ANDROID_ID);
        }
        // Common.IMEI takes the stored value, so both carry the same id (one UUID when both ids are empty).
        SharedPreferencesUtil.getInstance().putString("imei", TextUtils.isEmpty(deviceId) ? UUID.randomUUID().toString() : deviceId);
        Common.IMEI = SharedPreferencesUtil.getInstance().getString("imei");
    }

    private void checkUpdate() {
        //检查APP更新
        JujiangUpdate update = new JujiangUpdate(this, mHttpConfig, false);
        update.setUpdateListener(new JujiangUpdate.OnJujiangUpdateListener() {
            @Override
            public void onUpdateDone() {
                // Waits out the rest of the splash time; for example, if the update check ends
                // 1200 ms after launchTime, login starts 1800 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //首次启动或者更新完成进行APP自动登录操作
                        doAutoLogin();
                    }
                }, getDelayTime());
            }
        });
        //监听安装操作
        update.setUpdateInstallListener(new JujiangUpdate.OnJujiangUpdateInstallListener() {
            @Override
            public void onCheckUpdate(Uri mUri) {
                // The URI is stored before installApk, which reads it from the field.
                SplashActivity.this.mUri = mUri;
                installApk();
            }
        });
        update.checkUpdate(app.getVersionCode(), 1);
    }

    /**
     * @Title: installApk
     * @Description:安装应用
     */
    private void installApk() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(mUri, "application/vnd.android.package-archive");

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Each activity that can handle the install intent gets explicit read and write access
            // to mUri, so the installer can open the package.
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(
                    intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, mUri,
                        Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.e("install", e.toString());
            Toast.makeText(this, "未能成功安装", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 检查用户主动选择退出标志和密码是否存在并进行自动登录
     */
    private void doAutoLogin() {
        // The logout flag forces the login page even when credentials are stored.
        boolean flag_logout = SharedPreUtil.getBooleanShared(Common.SETTINGS_FLAG_LOGOUT, getApplicationContext());
        loginType = SharedPreUtil.getStringShared(com.android.Common.LOGIN_TYPE, this);
        // Login type "1" selects the province credential keys; any other value, null included,
        // selects the normal keys.
        if ("1".equals(loginType)) {
            user = SharedPreUtil.getStringShared(com.android.Common.PROVINCE_LOGIN_USERNAME, getApplicationContext());
            pass = SharedPreUtil.getStringShared(com.android.Common.PROVINCE_LOGIN_PWD, getApplicationContext());
        } else {
            user = SharedPreUtil.getStringShared(com.android.Common.LOGIN_USERNAME, getApplicationContext());
            pass = SharedPreUtil.getStringShared("pwd", getApplicationContext());
        }
        // If the user logged out or the user name or password is missing, no network call is made
        // and the routing treats the user as not logged in.
        if (flag_logout || StringUtil.isEmpty(user) || StringUtil.isEmpty(pass)) {
            isLoginSuccess = false;
            goAdPage();
        } else {
            doLogin();
        }
    }

    public LoginReq getLoginParam() {
        LoginReq bean = new LoginReq();
        bean.userAccount = user;
        // An MD5 hash of the stored password is sent, not the plain text; login type "1" maps to
        // 1, and anything else maps to 0.
        bean.userPwd = StringUtil.getMD5(pass);
        bean.loginType = "1".equals(loginType) ? 1 : 0;
        SignGetter.setSign(bean);
        return bean;
    }

    //执行登录操作
    private void doLogin() {
        LoginReq mLoginBean = getLoginParam();
        // Sets a 10 s connect timeout on the shared mHttpConfig before the request.
        mHttpConfig.buildConnectTimeout(10000);
        new DoNetWork(this, mHttpConfig, LoginBean.class, mLoginBean,
                new DoNetWork.MsgCallback() {

                    @Override
                    public void onResult(boolean success, Object result) {
                        try {
                            // Only status 1 counts as success. A transport failure, a null result,
                            // another status, or an exception while storing the login info all
                            // leave isLoginSuccess false. goAdPage runs in every case.
                            if (success) {
                                LoginBean _result = (LoginBean) result;
                                if (_result != null && _result.getStatus() == 1) {//登录成功
                                    LoginInfo loginInfo = _result.getResult();
                                    Common.setToken(loginInfo.getToken());
                                    Common.setTeaId(loginInfo.getTeacherId());
                                    Common.setToken(loginInfo.getToken());
                                    Common.setSchoolId(loginInfo.getSchool() != null ? loginInfo.getSchool().getId() : null);
                                    EbmApplication app = (EbmApplication) getApplicationContext();
                                    app.setAuth(loginInfo.getAuth());
                                    app.setLoginInfo(loginInfo);
                                    com.android.Common.MSG_NUM = 0;
                                    // MSG_NUM is reset and then summed over the message entries;
                                    // for example, counts 2 and 3 give 5.
                                    for (int i = 0; i < loginInfo.getMsg().size(); i++) {
                                        com.android.Common.MSG_NUM += loginInfo.getMsg().get(i).getCount();
                                    }
                                    Tools.setMsgNum(loginInfo.getMsg(), app);
                                    JPushUtil.registerJPush(loginInfo); //注册JPush
                                    isLoginSuccess = true;
                                } else {
                                    isLoginSuccess = false;
                                }
                            } else {
                                isLoginSuccess = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLoginSuccess = false;
                        }
                        goAdPage();
                    }

                }).request();
    }

    private void goHome() {
        startActivity(new Intent(SplashActivity.this, TabHostActivity.class));
        finish();
    }

    private void goLogin() {
        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
        finish();
    }

    private void goAdPage() {
        // Ad JSON stored under ad_data; when it is empty, routing skips the ad page entirely.
        String adData = SharedPreUtil.getStringShared("ad_data", getApplicationContext());
        if (TextUtils.isEmpty(adData)) {
            if (isLoginSuccess) {//登录成功进入首页
                goHome();
            } else {//登录失败进入登录页
                goLogin();
            }
        } else {//解析

            Gson gson = new Gson();
            Advertising mAdvertising = gson.fromJson(adData, Advertising.class);
            File file = null;
            // The ad is shown only when the JSON parses and its local image file exists; otherwise
            // the stored ad data is cleared, so the next launch skips it.
            if (mAdvertising != null) {
                file = new File(mAdvertising.getLocalPath());
            }
            if (file != null && file.exists()) {//显示广告页；
                Intent intent = new Intent(SplashActivity.this, AdverSingActivity.class);
                // The raw JSON is passed on, and AdverSingActivity parses it again.
                intent.putExtra("ad_data", adData);
                intent.putExtra(AdverSingActivity.IS_LOGIN_SUCCESS, isLoginSuccess);
                startActivity(intent);
                finish();
            } else {
                //清空广告页数据
                SharedPreUtil.setStringShared("ad_data", "", getApplicationContext());
                if (isLoginSuccess) {//登录成功进入首页
                    goHome();
                } else {//登录失败进入登录页
                    goLogin();
                }
            }
        }
    }

    private long getDelayTime() {
        //获取启动页真正显示了的时间
        long tempLaunchTime = System.currentTimeMillis() - launchTime;
        //如果动画最长显示时间减去启动页真正显示了的时间大于0，则执行延迟；反之，不执行
        return (SPLASH_DELAY_MILLIS - tempLaunchTime) > 0 ? (SPLASH_DELAY_MILLIS - tempLaunchTime) : 0;
    }

    private void initDebug() {
    }


}
