/*
 * Same setup as BaseActivity but built on AppCompatActivity: onCreate loads the application, input
 * method manager, auth list, CheckAuth, permission flag and an HttpConfig that logs through
 * LogUtil, and registers the activity with TeacherActivityManagerUtils. An annotated subclass has
 * its layout set and then initBaseView and initBaseData called, with no ButterKnife binding and no
 * title-feature request. onDestroy hands the activity back to the manager, and the keyboard
 * helpers behave as in BaseActivity.
 */
package com.android.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.android.app.EbmApplication;
import com.android.model.login.AuthInfo;
import com.android.app.CheckAuth;
import com.android.util.LogUtil;
import com.android.util.TeacherActivityManagerUtils;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.tools.component.httpclient.HttpConfig;
import com.tools.component.httpclient.HttpLog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class BaseCompatActivity extends AppCompatActivity {
    public EbmApplication app;
    protected InputMethodManager inputMethodManager;
    public HttpConfig mHttpConfig;

    public ArrayList<AuthInfo> auth;
    public CheckAuth check;
    protected boolean isAllStudentPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (EbmApplication) getApplication();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        auth = app.getAuth();
        check = new CheckAuth(auth);
        // Read once at creation from the auth list, so it keeps that value for the activity's life
        // unless a subclass changes it.
        isAllStudentPermission = check.contrastAuth(603);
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

        TeacherActivityManagerUtils.getInstance().addActivity(this);
        // Without the annotation the subclass sets its own layout, and neither hook below runs
        // automatically.
        if (getClass().isAnnotationPresent(ContentViewInject.class)) {
            ContentViewInject vi = getClass().getAnnotation(ContentViewInject.class);
            int cid = vi.ContentViewId();
            setContentView(cid);
            initBaseView();
            initBaseData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the addActivity call in onCreate.
        TeacherActivityManagerUtils.getInstance().finishActivity(this);
    }

    /**
     * Empty here, unlike BaseActivity, so subclasses look up their own back and title views.
     */
    public void initBaseView() {
    }

    /**
     * description:简化findviewbyid
     */
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 显示键盘
     */
    public void showKeyboard(final Context ctx, final View view) {
        // The keyboard request runs 1000 ms later as a one-shot TimerTask; only scheduling sits
        // inside the try.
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
            // Returns early when the window requests a hidden keyboard or no view has focus,
            // because the token comes from the focused view.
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
     * Empty hook called after initBaseView for annotated subclasses only.
     */
    public void initBaseData() {
    }

}
