/*
 * Completes a third-party account by linking a phone number and setting a password: the user
 * requests an SMS code, fills in code and password, agrees to the registration terms and submits,
 * and a successful reply logs the user in and opens the home tabs. Text watchers feed canCommit,
 * which decides whether submit is enabled, while onClick applies the password length and agreement
 * checks only when submit is pressed. A Handler ticks a sixty-second countdown after each accepted
 * code request and locks the phone field meanwhile. When a code request fails, the number is kept
 * in LoginCache as the bind phone, the value OtherAccountBindActivity prefills.
 */
package com.android.activity.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.activity.BaseActivity;
import com.android.activity.WebViewActivity;
import com.android.activity.home.TabHostActivity;
import com.android.bean.newbean.LoginBean;
import com.android.http.reply.GetOtherAccountBindCodeReq;
import com.android.http.reply.OtherAccountBindReq;
import com.android.model.login.LoginInfo;
import com.android.util.JPushUtil;
import com.android.util.TeacherActivityManagerUtils;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.LoginCache;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.StringUtil;
import com.velsavo.jujianglibs.util.ToastUtils;

/**
 * 第三方登录/联运登录 - 完善用户信息
 */

@ContentViewInject(ContentViewId = R.layout.activity_other_account_register)
public class OtherAccountRegisterActivity extends BaseActivity implements View.OnClickListener {

    private EditText authcodeEdittext;
    private Button getCode;
    private Button commit;
    private EduBar mEdubar;

    private EditText etPhone, etPwd;
    private LinearLayout watchProtocol;
    private CheckBox checkBox;

    /**
     * Seconds left before another code can be requested; put back to 60 when the countdown ends.
     */
    private int num = 60;
    /**
     * Assigned in initBaseView; getInstance returns the most recently created screen, or null
     * before one exists.
     */
    private static OtherAccountRegisterActivity activity;

    public static OtherAccountRegisterActivity getInstance() {
        return activity;
    }

    /**
     * One tick per message: num drops by one and is shown as "59（s）" and so on, with the next tick
     * posted a second later; at 0 it resets to 60, re-enables the red code button and unlocks the
     * phone field.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            num--;
            getCode.setText(num + "（s）");
            if (num > 0) {
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                num = 60;
                getCode.setText(getString(R.string.getcode_text));
                getCode.setEnabled(true);
                getCode.setBackgroundResource(R.drawable.btn_registcode_red);
                getCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
            }
        }
    };

    @Override
    public void initBaseView() {
        activity = this;
        mEdubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEdubar.setTitle("用户信息完善");
        authcodeEdittext = (EditText) getView(R.id.authcode_edittext);
        getCode = (Button) getView(R.id.getcode_btn);
        commit = (Button) getView(R.id.commit_btn);
        etPhone = (EditText) getView(R.id.tv_phone_number);
        etPwd = (EditText) getView(R.id.tv_pwd);
        // Both buttons start disabled: the code button waits for the phone watcher to see a valid
        // number, and submit waits for canCommit.
        commit.setEnabled(false);
        getCode.setEnabled(false);
        watchProtocol = (LinearLayout) findViewById(R.id.rl_deal);
        checkBox = (CheckBox) findViewById(R.id.cb_agree);
        checkBox.setChecked(true);
    }

    @Override
    public void initBaseData() {

        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A valid number enables the code button and re-checks submit; an invalid one only
                // disables the code button and leaves submit as it was.
                if (Tools.isMobileNO(s.toString())) {
                    getCode.setBackgroundResource(R.drawable.btn_registcode_red);
                    getCode.setEnabled(true);
                    canCommit();
                } else {
                    getCode.setBackgroundResource(R.drawable.btn_registcode_normal);
                    getCode.setEnabled(false);
                }
            }
        });

        // One commitWatcher class serves both fields, since a change to code or password only
        // needs canCommit to run again.
        authcodeEdittext.addTextChangedListener(new commitWatcher());
        etPwd.addTextChangedListener(new commitWatcher());
        commit.setOnClickListener(this);
        getCode.setOnClickListener(this);
        // Opens the registration agreement in WebViewActivity under request code 1001, passing a
        // relative page path and a title as extras.
        watchProtocol.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", "/ijinbu/app/sagreement");
                intent.putExtra("title", "注册协议");
                startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return for request 1001 re-checks the box, whatever resultCode is, so coming back
        // from the agreement page counts as agreeing.
        if (requestCode == 1001) {
            checkBox.setChecked(true);
        }

    }

    /**
     * Sets "60（s)" at once so the wait shows immediately, then disables and greys the button,
     * locks the phone field so the number cannot change, and posts the first tick a second later.
     */
    private void countDown(){
        getCode.setText(num + "（s)");
        getCode.setEnabled(false);
        getCode.setBackgroundResource(R.drawable.btn_registcode_normal);
        getCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_gray));

        etPhone.setFocusable(false);
        etPhone.setFocusableInTouchMode(false);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * A number flagged by StringUtil.isNotMobile gets a toast and no request. The request carries
     * type "1" and is signed after its fields are set, so the signature covers them.
     */
    private void getSMSCode(final String phoneNumber) {

        if(StringUtil.isNotMobile(phoneNumber)){
            Tools.showToast(R.string.login_legal_tel, getApplicationContext());
            return;
        }
        GetOtherAccountBindCodeReq req = new GetOtherAccountBindCodeReq();
        req.mobile = phoneNumber;

        req.type = "1";
        SignGetter.setSign(req);
        // mHttpConfig is shared with bindRequest, which sets 15 seconds, so this request sets its
        // own 10-second connect timeout first.
        mHttpConfig.buildConnectTimeout(10*1000);
        DoNetWork task = new DoNetWork(this, mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuc, Object bean) {
                if (isSuc) {
                    Tools.showToast(String.format("系统已向手机号为%s的用户发送验证信息，请注意查收！", phoneNumber), getApplicationContext());
                    countDown();
                } else {
                    // On failure the number is stored as the bind phone in LoginCache, where
                    // OtherAccountBindActivity reads it to prefill its phone field.
                    LoginCache.getInstance().setProvinceLoginBindPhone(phoneNumber);
                }
            }
        });
        task.request("发送中...");
    }

    /**
     * Builds the request from the cached person id, the mobile, the code text and the password
     * text as typed; the password rules are applied beforehand in onClick, not here.
     */
    private void bindRequest(String mobile) {

        LoginCache cache = LoginCache.getInstance();
        OtherAccountBindReq req = new OtherAccountBindReq();
        req.personId = cache.getPersonId();   //personId
        req.mobile = mobile;                //电话
        req.verifyCode = authcodeEdittext.getText().toString();   //验证码
        req.password = etPwd.getText().toString();//密码

        mHttpConfig.buildConnectTimeout(15 * 1000);
        DoNetWork task = new DoNetWork(this, mHttpConfig, LoginBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuc, Object bean) {
                if (isSuc) {
                    try {
                        // The login result is copied into Common and the app object, and MSG_NUM
                        // is rebuilt from zero as the sum of all message counts, e.g. counts 1, 0
                        // and 4 give 5.
                        LoginInfo info = ((LoginBean) bean).getResult();
                        Common.setToken(info.getToken());
                        Common.setTeaId(info.getTeacherId());
                        Common.setSchoolId(info.getSchool() != null ? info.getSchool().getId() : null);
                        app.setLoginInfo(info);
                        app.setAuth(info.getAuth());
                        com.android.Common.MSG_NUM = 0;
                        for (int i = 0; i < info.getMsg().size(); i++) {
                            com.android.Common.MSG_NUM += info.getMsg().get(i).getCount();
                        }
                        JPushUtil.registerJPush(info);
                        Tools.setMsgNum(info.getMsg(), getApplicationContext());
                        SharedPreUtil.setStringShared(com.android.Common.LOGIN_TYPE, "1", getApplicationContext());
                        SharedPreUtil.setBooleanShared(Common.SETTINGS_FLAG_LOGOUT, false, getApplicationContext());
                        // Clearing the cache drops the person id and bind phone, so it runs only
                        // after every value needed from it has been read.
                        LoginCache.getInstance().clear();
                        Intent intent = new Intent(OtherAccountRegisterActivity.this, TabHostActivity.class);
                        startActivity(intent);
                        // Closes LoginActivity and this screen after starting the home tabs so
                        // neither stays behind them.
                        TeacherActivityManagerUtils.getInstance().finishActivity(LoginActivity.class);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        task.request("正在绑定...");

    }

    /**
     * TextWatcher whose only work is re-running canCommit after each edit.
     */
    private class commitWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            canCommit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcode_btn://获得验证码
                getSMSCode(etPhone.getText().toString());
                break;
            case R.id.commit_btn://提交
                // Checks run in order and stop at the first failure: empty password, fewer than 6
                // characters, more than 25, then an unchecked agreement. A password of 6 or 25
                // characters passes, one of 5 or 26 fails; only then is the bind request sent.
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    ToastUtils.showShortMes(this, "请输入密码");
                    return;
                }
                if (etPwd.getText().toString().length() < 6) {
                    ToastUtils.showShortMes(this, "您输入的密码必须大于6位");
                    return;
                }
                if (etPwd.getText().toString().length() > 25) {
                    ToastUtils.showShortMes(this, "您输入的密码必须不大于25位");
                    return;
                }
                if (!checkBox.isChecked()) {
                    Tools.showToast("请先阅读爱进步注册协议", this);
                    return;
                }
                bindRequest(etPhone.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Enables submit only when the password is non-empty, the phone is valid and the code is
     * non-blank and four characters long; password length is left to onClick, so a short password
     * still enables submit.
     */
    private void canCommit() {
        if (!TextUtils.isEmpty(etPwd.getText().toString())
                && Tools.isMobileNO(etPhone.getText().toString())
                && !TextUtils.isEmpty(authcodeEdittext.getText().toString().trim())
                && authcodeEdittext.getText().toString().length() == 4) {

            commit.setEnabled(true);
            commit.setTextColor(getResources().getColor(R.color.white));
            commit.setBackgroundResource(R.drawable.btn_next_blue);
        } else {
            commit.setEnabled(false);
            commit.setTextColor(getResources().getColor(R.color.text_gray));
            commit.setBackgroundResource(R.drawable.btn_next_normal);
        }

    }
}
