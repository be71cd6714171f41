/*
 * Links a third-party login session to a phone number: the user enters a mobile number, requests
 * an SMS code, types the four-character code and submits, and the server's login result is then
 * stored and the home tabs open. Text watchers on both fields decide which buttons are enabled,
 * through the phone check and canCommit, while a Handler counts down sixty seconds between code
 * requests and locks the phone field meanwhile. The bind request reads the person id from
 * LoginCache, which must still hold it when the user submits, and the cache is cleared only after
 * a successful bind. The phone field starts with the bind phone number kept in LoginCache.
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
import android.widget.EditText;

import com.android.activity.BaseActivity;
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

/**
 * 第三方登录/联运登录 - 绑定手机号
 */

@ContentViewInject(ContentViewId = R.layout.activity_other_account_bind)
public class OtherAccountBindActivity extends BaseActivity implements View.OnClickListener {

    private EditText authcodeEdittext;
    private Button getCode;
    private Button commit;
    private EduBar mEdubar;

    private EditText etPhone;

    /**
     * Seconds left in the resend countdown; handleMessage decrements it and puts it back to 60
     * when it reaches zero, so each countdown starts from 60.
     */
    private int num = 60;
    /**
     * Set in initBaseView, so getInstance returns the most recently created screen, or null before
     * any has been created.
     */
    private static OtherAccountBindActivity activity;
    public static OtherAccountBindActivity getInstance() {
        return activity;
    }

    /**
     * One tick per message: num goes from 60 to 59, the button shows "59（s）" and another message
     * is posted a second later; the tick that brings num to 0 resets it to 60, restores the button
     * text, white text colour and red background, and makes the phone field editable again.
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
        mEdubar.setTitle("关联爱进步账号");
        authcodeEdittext = (EditText) getView(R.id.authcode_edittext);
        getCode = (Button) getView(R.id.getcode_btn);
        commit = (Button) getView(R.id.commit_btn);
        etPhone = (EditText) getView(R.id.tv_phone_number);
        // Submit stays disabled until canCommit sees a valid number and a four-character code,
        // while the code button starts enabled.
        commit.setEnabled(false);
        getCode.setEnabled(true);

        etPhone.setText(LoginCache.getInstance().getProvinceLoginBindPhone());

    }

    @Override
    public void initBaseData() {

        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                // A valid number enables the code button and re-checks submit; an invalid one only
                // greys out and disables the code button, leaving submit as it was.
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

        authcodeEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit to the code re-evaluates whether submit may be enabled.
                canCommit();
            }
        });

        commit.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }

    /**
     * Enables submit only when the phone passes Tools.isMobileNO and the code is non-blank and
     * exactly four characters; the blank check uses the trimmed text but the length uses the
     * untrimmed text, so " 123" counts as four characters. Otherwise submit is greyed and
     * disabled.
     */
    private void canCommit() {

        if (Tools.isMobileNO(etPhone.getText().toString())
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

    /**
     * Called only after the server accepts the code request: disables and greys the code button,
     * locks the phone field so the number cannot change during the wait, and posts the first tick
     * one second later, so the button text first changes to "59（s）" after that second.
     */
    private void countDown(){
        getCode.setEnabled(false);
        getCode.setBackgroundResource(R.drawable.btn_registcode_normal);
        getCode.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_gray));

        etPhone.setFocusable(false);
        etPhone.setFocusableInTouchMode(false);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * A number flagged by StringUtil.isNotMobile gets a toast and no network call. The request is
     * signed after its fields are set, so the signature covers the mobile and type "2"; the
     * countdown starts only when the request succeeds.
     */
    private void getSMSCode(final String phoneNumber) {

        if(StringUtil.isNotMobile(phoneNumber)){
            Tools.showToast(R.string.login_legal_tel, getApplicationContext());
            return;
        }
        GetOtherAccountBindCodeReq req = new GetOtherAccountBindCodeReq();
        req.mobile = phoneNumber;
        req.type = "2";

        SignGetter.setSign(req);
        // mHttpConfig is shared with bindRequest, which sets 15 seconds, so each request sets its
        // own connect timeout before building its task.
        mHttpConfig.buildConnectTimeout(10*1000);
        DoNetWork task = new DoNetWork(this, mHttpConfig, ResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuc, Object bean) {
                if (isSuc) {
                    Tools.showToast(String.format("系统已向手机号为%s的用户发送验证信息，请注意查收！", phoneNumber), getApplicationContext());
                    countDown();
                }
            }
        });
        task.request("发送中...");
    }

    /**
     * Sends the cached person id, the given mobile and the code field's text; the reply is parsed
     * as a LoginBean.
     */
    private void bindRequest(String mobile) {

        LoginCache cache = LoginCache.getInstance();
        OtherAccountBindReq req = new OtherAccountBindReq();
        req.personId = cache.getPersonId();
        req.mobile = mobile;
        req.verifyCode = authcodeEdittext.getText().toString();

        mHttpConfig.buildConnectTimeout(15 * 1000);
        DoNetWork task = new DoNetWork(this, mHttpConfig, LoginBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuc, Object bean) {
                if (isSuc) {
                    try {
                        // The login result is copied into Common and the app object, and MSG_NUM
                        // is rebuilt from zero by summing every message count, e.g. counts 2 and 3
                        // give 5.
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
                        SharedPreUtil.setBooleanShared(Common.SETTINGS_FLAG_LOGOUT, false, getApplicationContext());
                        SharedPreUtil.setStringShared(com.android.Common.LOGIN_TYPE, "1", getApplicationContext());

                        JPushUtil.registerJPush(info);
                        Tools.setMsgNum(info.getMsg(), getApplicationContext());
                        // Clearing the cache drops the person id and bind phone, so it comes after
                        // every value needed from it has been read.
                        LoginCache.getInstance().clear();
                        Intent intent = new Intent(OtherAccountBindActivity.this, TabHostActivity.class);
                        startActivity(intent);
                        // Opens the home tabs, then closes LoginActivity and this screen so
                        // neither stays behind the home screen.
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


    @Override
    public void onClick(View v) {
        // Routes clicks by view id: the code button requests an SMS for the current phone text and
        // submit sends the bind request with it.
        switch (v.getId()) {
            case R.id.getcode_btn://获得验证码
                getSMSCode(etPhone.getText().toString());
                break;
            case R.id.commit_btn://提交
                bindRequest(etPhone.getText().toString());
                break;
            default:
                break;
        }
    }

}
