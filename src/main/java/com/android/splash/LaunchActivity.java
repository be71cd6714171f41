/*
 * Entry activity with no layout: it reads the version_tag preference, starts SplashActivity and
 * finishes so that Back does not return here.
 */
package com.android.splash;

import android.content.Intent;
import android.os.Bundle;

import com.android.activity.BaseActivity;
import com.velsavo.jujianglibs.util.SharedPreUtil;

/**
 * APP启动页
 */
public class LaunchActivity extends BaseActivity {

    /**
     * Passed as both string arguments to getIntShared, here and in SplashActivity.initLuncher.
     */
    public static final String VERSION_TAG = "version_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent();
        SharedPreUtil.getIntShared(VERSION_TAG, VERSION_TAG, this);
        intent.setClass(this, SplashActivity.class);
        startActivity(intent);
        finish();
    }

}
