/*
 * Base activity for contact screens. onCreate sets a no-title theme, loads the app's auth list and
 * permission check, and builds an HTTP config whose logs go to LogUtil, then registers the
 * activity with the activity manager. When the subclass carries ContentViewInject, it sets that
 * layout and calls initBaseView and then initBaseData, so views exist before the data code uses
 * them. Resume and pause are reported to analytics.
 */
package com.android.activity.im.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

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

public class BaseContactActivity extends AppCompatActivity {

    public HttpConfig mHttpConfig;
    public EbmApplication app;
    public ArrayList<AuthInfo> auth;
    public CheckAuth check;
    protected boolean isAllStudentPermission;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call comes ahead of
        // setContentView below.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        app = (EbmApplication) getApplication();
        auth = app.getAuth();
        check = new CheckAuth(auth);

        // Checked only once at creation; later changes to auth are not seen by this field.
        isAllStudentPermission = check.contrastAuth(603);

        mHttpConfig = new HttpConfig().buildLog(new HttpLog() {
            @Override
            public void log(String tag, String msg) {
                LogUtil.log(tag,msg);
            }

            @Override
            public void error(String tag, String msg) {
                LogUtil.error(tag,msg);
            }

            @Override
            public void error(String tag, String msg, Throwable throwable) {
                LogUtil.error(tag,msg,throwable);
            }
        });
        TeacherActivityManagerUtils.getInstance().addActivity(this);
        // Without the annotation no layout is set and neither init hook runs, so such subclasses
        // must set their own view.
        if (this.getClass().isAnnotationPresent(ContentViewInject.class)) {
            ContentViewInject contentViewId = this.getClass().getAnnotation(ContentViewInject.class);
            setContentView(contentViewId.ContentViewId());
            this.initBaseView();
            this.initBaseData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the activity back to the manager it was added to in onCreate.
        TeacherActivityManagerUtils.getInstance().finishActivity(this);
    }

    public void initBaseData() {}

    public void initBaseView() {}

    /**
     * 通用的findViewById，返回值无需再做类型转换
     */
    public <T extends View> T getView(int id) {
        // Unchecked cast: the caller's target type decides T, and a wrong type fails with
        // ClassCastException at the assignment.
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

}
