/*
 * Verifies the user's phone by SMS code and then binds this device. On data setup it requests a
 * code for the phone number held by app. On success the get-code button is disabled and a
 * one-second Handler loop counts num down from 60, re-enabling the button at zero. Commit is
 * enabled only while the code field has text. Tapping it checks the code; only if that succeeds is
 * a bind request sent with Common.IMEI, and only that request's success sets RESULT_OK and closes
 * the screen.
 */
package com.android.activity.oa.attendance.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.http.reply.BindDeviceReg;
import com.android.http.reply.CheckSMSCodeReq;
import com.android.http.reply.GetSMSCodeReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;
import com.velsavo.jujianglibs.util.ToastUtils;

/**
 * @des 手机验证
 */

@ContentViewInject(ContentViewId = R.layout.activity_verify_information)
public class VerifyInformationActivity extends BaseActivity implements View.OnClickListener{
    /**
     * 验证码
     */
    private EditText authcodeEdittext;
    /**
     * 获取验证码
     */
    private Button getCode;
    /**
     * 提交
     */
    private Button commit;
    /**
     * Seconds left before another code may be requested. Each Handler tick lowers it by one, and
     * it is reset to 60 on reaching zero, so the next countdown again starts from 60.
     */
    private int num = 60;
    /**
     * Context used inside the anonymous callbacks below, where this refers to the callback rather
     * than the screen.
     */
    private Activity mActivity;
    /**
     * 小灰字 短信提示
     */
    private TextView tvMessage;
    @Override
    public void initBaseView() {
        // Assigned first because the Handler and the network callbacks read it for colours and
        // toasts.
        mActivity= VerifyInformationActivity.this;
        //设置title
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("验证信息");
        authcodeEdittext= (EditText) getView(R.id.authcode_edittext);
        getCode= (Button) getView(R.id.getcode_btn);
        commit= (Button) getView(R.id.commit_btn);
        // Commit starts disabled; only the text watcher below enables it, once the field holds at
        // least one character.
        commit.setEnabled(false);
        tvMessage = (TextView)getView(R.id.tv_message);
        tvMessage.setText(String.format("系统已向手机号为%s的用户发送验证信息，请注意查收！",
                app.getUserPhoneNumber()));
        //监听输入的修改事件
        authcodeEdittext.addTextChangedListener(new TextWatcher() {

            // Runs on every edit: any non-empty text enables and selects commit, and clearing the
            // field disables and deselects it again.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString()!=null&&s.toString().length()>0){
                    //设为可用
                    commit.setEnabled(true);
                    commit.setSelected(true);
                }else{
                    commit.setEnabled(false);
                    commit.setSelected(false);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });
    }
    @Override
    public void initBaseData() {
        //请求验证码
        getSMSCode();
        // A code has already been requested by this point, without any tap; the button listeners
        // only cover commit and asking again.
        commit.setOnClickListener(this);
        getCode.setOnClickListener(this);
    }
    /**
     * 倒计时
     */
    Handler handler=new Handler(){
        // Each message is one tick. num is lowered before the label is drawn, so the tick after
        // the initial 60s label shows 59s. While num is still above zero the next tick is
        // scheduled; at zero the button gets back its default text, style and enabled state, after
        // about 60 seconds in all.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            num--;
            getCode.setText("重新发送("+num+"s)");
            if(num>0){
                countDown();
            }else{
                num=60;
                getCode.setText(getString(R.string.getcode_text));
                getCode.setEnabled(true);
                getCode.setBackgroundResource(R.drawable.get_code_bg);
                getCode.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
            }
        };
    };
    /**
     * 倒计时
     */
    private void countDown(){
        // Posts the next tick one second (1000 ms) later; handleMessage does not look at the
        // message code, so every message counts as a tick.
        handler.sendEmptyMessageDelayed(0, 1000);
    }
    /**
     * 请求验证码
     */
    private void getSMSCode(){
        GetSMSCodeReq smsCodeReq=new GetSMSCodeReq();
        smsCodeReq.userAccount=app.getUserPhoneNumber();
        // The request is addressed to the user's stored phone number, the same one shown in the
        // hint text.
        smsCodeReq.type="userRegister";
        SignGetter.setSign(smsCodeReq);
        // Sets a 10000 ms (10 second) connect timeout on mHttpConfig, the config object that the
        // check and bind requests below are also given.
        mHttpConfig.buildConnectTimeout(10000);
        new DoNetWork(this, mHttpConfig, ResultBean.class,smsCodeReq, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object tResonpon) {
                // Only a successful send starts the countdown; after a failure the button stays
                // enabled, so the user can tap again at once.
                if(isSuccess){
                    getCode.setText("重新发送("+num+"s)");
                    // Disabling the button during the countdown stops another tap from starting a
                    // second tick chain alongside the first.
                    getCode.setEnabled(false);
                    getCode.setBackgroundResource(R.drawable.btn_registcode_normal);
                    getCode.setTextColor(ContextCompat.getColor(mActivity,R.color.text_gray));
                    countDown();
                }
            }
        }).request("发送中...");
    }

    @Override
    public void onClick(View v) {
        // Taps are routed by view id, so both buttons share this one listener.
        switch (v.getId()){
            case R.id.getcode_btn:
                getSMSCode();
                break;
            case R.id.commit_btn:
                // 校验是否正确
                CheckSMSCodeReq codeReq=new CheckSMSCodeReq();
                codeReq.userAccount=app.getUserPhoneNumber();
                // Sends the field text exactly as typed; commit can only be tapped while it is
                // non-empty.
                codeReq.verifyCode=authcodeEdittext.getText().toString();
                new DoNetWork(this, mHttpConfig, ResultBean.class, codeReq, new DoNetWork.MsgCallback() {
                        @Override
                    public void onResult(boolean isSuccess, Object tResonpon) {
                            if(isSuccess){
                                // The device is bound only after the server accepts the code; if
                                // either step fails the screen stays open and no result is set.
                                BindDeviceReg bindDeviceReg = new BindDeviceReg();
                                bindDeviceReg.imei = Common.IMEI;
                                // mActivity is passed here because this inside the callback is the
                                // callback object, not the screen.
                                new DoNetWork(mActivity, mHttpConfig, ResultBean.class, bindDeviceReg, new DoNetWork.MsgCallback() {
                                    @Override
                                    public void onResult(boolean isSuccess, Object tResonpon) {
                                        if(isSuccess){
                                            ToastUtils.showShortMes(mActivity, "绑定设备成功");
                                            // On a successful bind the screen returns
                                            // RESULT_OK to the caller.
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                }).request();
                            }
                        }
                    }).request();
                break;
        }
    }
}
