/*
 * Settings screen. One click handler routes each row in the layout to a sub-screen, an update
 * check, cache clearing, the privacy page in a web view, or logout. Logout and cache clearing each
 * show a blocking dialog. An asynchronous callback dismisses that dialog through runOnUiThread.
 * onDestroy dismisses the logout dialog if it is still showing when the activity goes away.
 */
package com.android.activity.mine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.activity.BaseActivity;
import com.android.activity.im.ImHelper;
import com.android.app.EbmApplication;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.android.activity.WebViewActivity;
import com.velsavo.jujianglibs.callback.CacheClearCallback;
import com.velsavo.jujianglibs.util.CacheUtil;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.update.JujiangUpdate;
import com.hyphenate.EMCallBack;
import com.hyphenate.easeui.domain.ImGroup;
import com.hyphenate.easeui.domain.ImPerson;

import java.util.Set;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Logout progress dialog. Only exit() assigns it, so it stays null until a logout starts;
     * onDestroy checks for that.
     */
    private ProgressDialog pd;
    private RelativeLayout mChangePW, mMessage, mHelp, checkUpdate,mAbout;
    private RelativeLayout exit;
    private View clear;

    private RelativeLayout rlProtocol;//用户协议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.setting));
        initView();
    }

    /**
     * Every clickable row gets this activity as its listener. The permission row is looked up and
     * wired without keeping a field.
     */
    private void initView() {
        rlProtocol = findViewById(R.id.rl_protocol);
        exit = findViewById(R.id.exit);
        mChangePW = findViewById(R.id.change_password);
        mMessage = findViewById(R.id.message_notification);
        mAbout = findViewById(R.id.about);
        checkUpdate = findViewById(R.id.version_update);
        mHelp = findViewById(R.id.help_feedback);
        clear = findViewById(R.id.clear);
        mHelp.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        exit.setOnClickListener(this);
        clear.setOnClickListener(this);
        mChangePW.setOnClickListener(this);
        mMessage.setOnClickListener(this);
        mAbout.setOnClickListener(this);
        rlProtocol.setOnClickListener(this);
        findViewById(R.id.rl_permission).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Any id not listed reaches default and does nothing.
        switch (v.getId()) {
            case R.id.change_password:// 修改密码
                Jump(ChangePWActivity.class);
                break;
            case R.id.message_notification:// 消息通知
                Jump(MessageSettingActivity.class);
                break;
            case R.id.about://关于
                Jump(AboutActivity.class);
                break;
            case R.id.version_update://版本更新
                checkUpdate();
                break;
            case R.id.help_feedback:// 帮助与反馈
                Jump(HelpFeedbActivity.class);
                break;
            case R.id.clear:// 清除缓存
                clearCahe();
                break;
            case R.id.rl_permission://权限
                Jump(PermissionSetActivity.class);
                break;
            case R.id.exit:// 退出帐号
                exit();
                break;
            case R.id.rl_protocol://隐私条款
                // The policy URL is the server base in Common.REAL_IP plus a fixed path.
                // WebViewActivity receives it with a title and an empty image URL extra.
                String url = Common.REAL_IP + "/ijinbu/resources/policy/teacherPolicy.html";
                Intent intent = new Intent(SettingActivity.this, WebViewActivity.class);
                intent.putExtra("title", "隐私条款");
                intent.putExtra("url", url);
                intent.putExtra("imgUrl", "");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 升级
     */
    private void checkUpdate() {
        // Passes the application's current version code to the update library, together with the
        // flags shown.
        new JujiangUpdate(SettingActivity.this, mHttpConfig, true).checkUpdate(app.getVersionCode(), 1);
    }

    /**
     * 退出帐号
     */
    private void exit() {
        // The logout flag is stored first, before the asynchronous IM logout, so it is written
        // whichever IM callback fires later.
        SharedPreUtil.setBooleanShared(Common.SETTINGS_FLAG_LOGOUT, true, SettingActivity.this);
        // The alias callback ignores its result, and the logout continues without waiting for it.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
        JPushInterface.stopPush(this);
        com.android.Common.MYURI = null;
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage(getResources().getString(R.string.Are_logged_out));
        // The dialog cannot be closed by tapping outside it, so it stays up until one of the IM
        // callbacks dismisses it.
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        // onSuccess and onError both dismiss the dialog and call toLogin, so a failed IM logout
        // still ends the session on this screen. Only onSuccess also clears the cached
        // contact/group data.
        ImHelper.getInstance().logout(false, new EMCallBack() {
            @Override
            public void onSuccess() {
                //关闭im
                ImHelper.getInstance().setContactGroupData(null);
                // Dismissal is posted with runOnUiThread, so it runs on the main thread whatever
                // thread the callback arrives on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });
                toLogin();

            }

            @Override
            public void onProgress(int i, String s) {

            }

            @Override
            public void onError(int i, String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd.dismiss();
                    }
                });
                toLogin();
            }
        });
    }

    @Override
    public void onDestroy() {
        // pd is null if no logout was started. Closing a dialog that is still showing keeps it
        // from outliving the activity's window.
        if (null != pd) {
            if (pd.isShowing()) {
                pd.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Starts the given activity from the application context, with no extras.
     */
    private void Jump(@SuppressWarnings("rawtypes") Class clas) {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), clas);
        startActivity(intent);
    }


    /**
     * 清除缓存
     */
    private void clearCahe() {
        // The dialog is shown before any clearing starts. The time recorded next is the reference
        // point for the minimum display time.
        final AlertDialog ad = Tools.showProgressDialog(this, "正在清除缓存");
        ad.show();
        final long time = System.currentTimeMillis();


        //清除IM数据库数据
        ImHelper.getInstance().setContactGroupData(null);
        try {
            // Both drops share one try, so if dropping ImGroup throws, ImPerson is not dropped.
            // The exception is only printed, and general cache clearing still runs.
            EbmApplication.getInstance().getDbManager().dropTable(ImGroup.class);
            EbmApplication.getInstance().getDbManager().dropTable(ImPerson.class);
        } catch (Exception e) {
            e.printStackTrace();
        }


        CacheUtil.clearCache(new CacheClearCallback() {
            @Override
            public void clearResult(boolean success, String msg) {
                // Keeps the dialog up for at least 3000 ms from the start. A callback at 1200 ms
                // sleeps 1800 ms; one at 3000 ms or later does not sleep. The success flag and
                // message are not used.
                if (System.currentTimeMillis() - time < 3000) {
                    try {
                        Thread.sleep(3000 - (System.currentTimeMillis() - time));
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ad.dismiss();
                    }
                });
            }
        });
    }

}
