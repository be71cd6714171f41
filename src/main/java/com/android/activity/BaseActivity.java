/*
 * Base screen that sets up shared per-activity state in onCreate: the application object, the
 * input method manager, the auth list with its CheckAuth and a permission flag, and an HttpConfig
 * whose logging goes to LogUtil. It registers the activity with TeacherActivityManagerUtils on
 * create and hands it back on destroy. Subclasses annotated with ContentViewInject get their
 * layout set, ButterKnife-bound, then initBaseView and initBaseData called in that order. The
 * login and account navigation overrides start the matching screens, and helpers show or hide the
 * soft keyboard.
 */
package com.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.Common;
import com.android.activity.home.TabHostActivity;
import com.android.activity.login.OtherAccountBindActivity;
import com.android.activity.login.OtherAccountRegisterActivity;
import com.android.activity.login.ProvincePlatformLoginActivity;
import com.android.app.EbmApplication;
import com.android.model.login.AuthInfo;
import com.android.app.CheckAuth;
import com.android.util.LogUtil;
import com.android.util.TeacherActivityManagerUtils;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends com.velsavo.jujianglibs.BaseActivity {
    public EbmApplication app;
    protected InputMethodManager inputMethodManager;
    public HttpConfig mHttpConfig;

    public ArrayList<AuthInfo> auth;
    public CheckAuth check;
    protected boolean isAllStudentPermission;

    protected final static int PAGE_SIZE = 10;

    /**
     * Holds this activity so anonymous inner classes in subclasses can reach it without a
     * qualified this.
     */
    protected BaseActivity mBaseActivity;
    protected ImageButton mImageBack;
    protected TextView mTextTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseActivity = this;
        // Requested here because window features can no longer be requested once content is added,
        // and the annotated layout is set further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        app = (EbmApplication) getApplication();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        auth = app.getAuth();
        check = new CheckAuth(auth);
        // Evaluated once from the auth list read at creation, so the flag keeps that value for the
        // life of the activity unless a subclass resets it.
        isAllStudentPermission = check.contrastAuth(603);
        // Every HTTP log and error line from requests built with this config is forwarded to
        // LogUtil, including the throwable when one is given.
        mHttpConfig = new HttpConfig().buildLog(new HttpLog() {
            @Override
            public void log(String tag, String msg) {
                LogUtil.log(tag, msg);
            }

            @Override
            public void error(String tag, String msg) {
                LogUtil.error(tag, msg);
            }

            @Override
            public void error(String tag, String msg, Throwable tr) {
                LogUtil.error(tag, msg, tr);
            }
        });

        // Paired with finishActivity in onDestroy, so every created instance is both added and
        // handed back.
        TeacherActivityManagerUtils.getInstance().addActivity(this);
        initReceiver();
        // Only annotated subclasses get the automatic layout; others must call setContentView
        // themselves, and for them initBaseView and initBaseData are not called here.
        if (getClass().isAnnotationPresent(ContentViewInject.class)) {
            ContentViewInject vi = getClass().getAnnotation(ContentViewInject.class);
            int cid = vi.ContentViewId();
            setContentView(cid);
            // Binding must follow setContentView, because the bound views are looked up in the
            // layout just inflated.
            ButterKnife.bind(this);
            initBaseView();
            initBaseData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TeacherActivityManagerUtils.getInstance().finishActivity(this);
    }

    /**
     * Both views are optional: the back button is wired only if the layout has ib_back, and
     * mTextTitle stays null when there is no tv_title.
     */
    public void initBaseView() {
        mImageBack = findViewById(R.id.ib_back);
        if (mImageBack != null) {
            mImageBack.setOnClickListener(view -> onBackPressed());
        }
        mTextTitle = findViewById(R.id.tv_title);
    }

    /**
     * description:简化findviewbyid
     */
    public <T extends View> T getView(int id) {
        // Unchecked cast, so asking for the wrong T fails with a ClassCastException where the
        // result is assigned, and a missing id returns null.
        return (T) findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking needs onResume and onPause called in pairs, which these two
        // overrides provide.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void toLogin() {// 跳转到登陆界面
        // Clears the stored Common.MYURI before returning to TabHostActivity, which is told via
        // the "login" extra to show login.
        if (Common.MYURI != null) {
            Common.MYURI = null;
        }
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), TabHostActivity.class);

        intent.putExtra("login", true);
        startActivity(intent);
    }

    @Override
    public void toOtherAccountBind() {// 跳转到更多账号账号绑定
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), OtherAccountBindActivity.class);
        startActivity(intent);
    }

    @Override
    public void toOtherAccountRegister() {// 跳转到更多账号注册
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), OtherAccountRegisterActivity.class);
        startActivity(intent);
    }

    @Override
    public void reProvinceLogin() {// 重新登陆省平台账号

        // Closes any open register and bind screens through their static instances before opening
        // the province platform login.
        if (OtherAccountRegisterActivity.getInstance() != null) {
            // 关闭更多账号注册Activity
            OtherAccountRegisterActivity.getInstance().finish();
        }
        // 关闭更多账号绑定Activity
        if (OtherAccountBindActivity.getInstance() != null) {
            OtherAccountBindActivity.getInstance().finish();
        }
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(),
                ProvincePlatformLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(final Context ctx, final View view) {
        // Schedules a one-shot TimerTask that asks the input method to show the keyboard for view
        // 1000 ms later; the try only covers scheduling the task.
        try {
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(view, 0);
                }
            }, 1000);
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏键盘
     */
    public void stopKeyboard() {

        try {
            // Skips the call when the window asks for a hidden keyboard or nothing has focus,
            // since the window token is taken from the focused view; any exception is swallowed.
            if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                    || getCurrentFocus() == null) {
                return;
            }
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }

    }

    /**
     * Empty hook run after initBaseView, only for annotated subclasses.
     */
    public void initBaseData() {
    }

}
