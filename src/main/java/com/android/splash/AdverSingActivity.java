/*
 * Shows an advertisement image for three seconds, then forwards to the home tabs or the login
 * screen according to a login flag in the launching intent. initData parses the ad JSON from the
 * intent and calls goHome at once when there is no ad. Otherwise it shows the ad's local bitmap,
 * or a default drawable, and starts a Timer. The timer's task counts recLen down on the Timer
 * thread and posts to mHandler, which updates the label on the main thread and calls goHome at
 * zero. Tapping the image opens the ad URL in WebViewActivity, and tapping the countdown skips
 * ahead.
 */
package com.android.splash;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.WebViewActivity;
import com.android.activity.home.TabHostActivity;
import com.android.activity.login.LoginActivity;
import com.android.model.adversing.Advertising;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.BitmapUtil;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 广告页
 */

@SuppressLint("HandlerLeak")
public class AdverSingActivity extends BaseActivity {
    /**
     * Intent extra key, also set by SplashActivity and passed on to WebViewActivity; goHome uses
     * its value to choose TabHostActivity or LoginActivity.
     */
    public static final String IS_LOGIN_SUCCESS = "isLoginSuccess";

    private boolean isLoginSuccess = false;

    /**
     * The "what" of each tick message; handleMessage does not look at it.
     */
    private static final int COUNT_DOWN = 1003;
    private Timer timer;
    private TextView countDownTime;
    private ImageView adImage;
    private Bitmap mBitmap;
    private Advertising mAdvertising;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        setContentView(R.layout.activity_advertising_layout);
        initViews();
        initData();
    }

    //初始化控件
    private void initViews() {
        countDownTime = (TextView) findViewById(R.id.tv_goto_ad);
        adImage = (ImageView) findViewById(R.id.iv_ad_image);
    }

    //初始化数据
    private void initData() {
        // A missing extra gives false, so goHome opens the login page.
        isLoginSuccess = getIntent().getBooleanExtra(IS_LOGIN_SUCCESS, false);
        String adData = getIntent().getStringExtra("ad_data");
        if (!TextUtils.isEmpty(adData)) {
            Gson gson = new Gson();
            mAdvertising = gson.fromJson(adData, Advertising.class);
        }
        // A missing or empty ad_data extra leaves mAdvertising null; this return comes before the
        // timer is created, so cancelTimer in onDestroy does nothing.
        if (mAdvertising == null) {
            goHome();
            return;
        }
        try {
            // A null bitmap and an exception both fall back to the same default start drawable.
            mBitmap = BitmapUtil.getSmallBitmap(mAdvertising.getLocalPath());
            if (mBitmap != null) {
                adImage.setImageBitmap(mBitmap);
            } else {
                adImage.setImageDrawable(getResources().getDrawable(R.drawable.start_xmsx_bg));
            }

        } catch (Exception e) {
            adImage.setImageDrawable(getResources().getDrawable(R.drawable.start_xmsx_bg));

        }
        //点击跳转
        if (!TextUtils.isEmpty(mAdvertising.getUrl())) {
            adImage.setOnClickListener(imageOnClickListener);
        }

        // recLen is still 3 here, so the label starts at "3s".
        countDownTime.setText(recLen + "s");//初始值
        //倒计时事件
        countDownTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                goHome();
            }
        });
        //启动倒计时
        timer = new Timer();
        // The first tick comes after 1 s, then one per second: recLen goes 3, 2, 1, 0, so the
        // third message calls goHome about 3 s after start.
        timer.schedule(task, 1000, 1000);
    }

    //进入首页
    private void goHome() {
        Intent intent = new Intent();
        if (isLoginSuccess) {
            intent.setClass(AdverSingActivity.this, TabHostActivity.class);
        } else {
            intent.setClass(AdverSingActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }

    //事件点击监听对象
    private View.OnClickListener imageOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The timer is stopped first so no further ticks are scheduled once the web page is
            // opened.
            cancelTimer();
            if (mAdvertising != null) {
                Intent intent = new Intent(AdverSingActivity.this, WebViewActivity.class);
                intent.putExtra("url", mAdvertising.getUrl());
                intent.putExtra("title", mAdvertising.getTitle());
                intent.putExtra("imgUrl", mAdvertising.getCover());
                intent.putExtra(IS_LOGIN_SUCCESS, isLoginSuccess);
                intent.putExtra("adverSingDetail", true);
                startActivity(intent);
                finish();
            }
        }
    };
    //倒计时Handler
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // This Handler is created with the activity on the main thread, so views are updated
            // there rather than on the Timer thread.
            countDownTime.setText(recLen + "s");
            if (recLen <= 0) {
                cancelTimer();
                goHome();
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Seconds left; written by the Timer thread and read by mHandler on the main thread.
     */
    private int recLen = 3;
    //倒计时器
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            recLen--;
            mHandler.sendEmptyMessage(COUNT_DOWN);
        }
    };

    //定时器停止
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    //释放资源
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled and dropped when the activity goes away.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        cancelTimer();
    }

    //用户点击返回时直接进入首页或登录页
    @Override
    public void onBackPressed() {
        // goHome starts the next screen and finishes; super then handles the back press as well.
        goHome();
        super.onBackPressed();
    }

}
