/*
 * Changes the logged-in user's password in two steps: requesting an SMS code, then submitting. The
 * get-code button only checks that the password fields are filled before sending a GetSMSCodeReq
 * of type "updatePassword" for the user's phone. A successful send starts a 60-second MyCountTime
 * that disables the button. The OK button validates the fields in order and calls changePWD, which
 * sends MD5 hashes of both passwords with the code. Once the user confirms the success dialog, the
 * new password is stored and the screen closes.
 */
package com.android.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.activity.BaseActivity;
import com.android.http.reply.GetSMSCodeReq;
import com.android.http.reply.UpdatePWReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.JPushMD5;
import com.velsavo.jujianglibs.util.SharedPreUtil;
import com.velsavo.jujianglibs.util.SignGetter;

public class ChangePWActivity extends BaseActivity {
    /**
     * 旧密码
     */
    private EditText mOld_PW;
    /**
     * 新密码
     */
    private EditText mNew_PW;
    /**
     * 确认密码
     */
    private EditText mPW_Again;
    /**
     * 手机动态码
     */
    private EditText mAuth_Code;
    /**
     * 获取验证码
     */
    private TextView mGet_Code;
    /**
     * 确定
     */
    private TextView mOK;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pw_activity);
        EduBar headerBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        headerBar.setTitle(getString(R.string.change_password));
        initView();
    }


    private void initView() {
        mOld_PW = (EditText) findViewById(R.id.old_pw);
        mNew_PW = (EditText) findViewById(R.id.new_pw);
        mPW_Again = (EditText) findViewById(R.id.sure_pw);
        mAuth_Code = (EditText) findViewById(R.id.auth_code);
        mGet_Code = (TextView) findViewById(R.id.get_code);
        mOK = (TextView) findViewById(R.id.regist_next);

        mGet_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At this stage only emptiness is checked. The length and match rules are enforced
                // when the user taps OK.
                if (TextUtils.isEmpty(mOld_PW.getText())) {
                    Tools.showToast("请输入旧密码", ChangePWActivity.this);
                } else if (TextUtils.isEmpty(mNew_PW.getText()) || TextUtils.isEmpty(mPW_Again.getText())){
                    Tools.showToast("请输入新密码", ChangePWActivity.this);
                } else {
                    getCode();
                }


            }
        });

        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPWD = mOld_PW.getText().toString();
                String newPWD = mNew_PW.getText().toString();
                String pwdAgain = mPW_Again.getText().toString();
                String authCode = mAuth_Code.getText().toString();

                // Checks run in a fixed order and stop at the first failure, each showing its own
                // toast.
                if (oldPWD.equals(""))//旧密码不能为空
                {
                    Toast.makeText(ChangePWActivity.this, R.string.old_pwd_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (newPWD.equals(""))//新密码不能为空
                {
                    Toast.makeText(ChangePWActivity.this, R.string.new_pwd_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if(newPWD.length() < 6 || newPWD.length() > 25) //新密码最少6位
                {
                    //密码长度需要填写6-25位;	
                    Toast.makeText(ChangePWActivity.this, R.string.new_pwd_lenth, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (pwdAgain.equals(""))//请再次输入新密码
                {
                    Toast.makeText(ChangePWActivity.this, R.string.new_again_empty, Toast.LENGTH_SHORT).show();
                    return;
                } else if (!pwdAgain.equals(newPWD))//两次密码输入不一致
                {
                    //两次密码输入不一致
                    Toast.makeText(ChangePWActivity.this, R.string.new_pwd_match, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The verification code is checked only for emptiness, not for format or length.
                if (authCode.equals("")) {
                    Toast.makeText(ChangePWActivity.this, R.string.auth_empty, Toast.LENGTH_SHORT).show();
                    return;
                }

                changePWD(oldPWD, newPWD, authCode);

            }
        });
    }


    // 获取验证码
    private void getCode() {
        final GetSMSCodeReq req = new GetSMSCodeReq();
        // The code is sent to the phone number held by the app for the logged-in user, not to
        // anything typed on this screen.
        req.userAccount = app.getUserPhoneNumber();
        req.type = "updatePassword";
        SignGetter.setSign(req);
        DoNetWork BackPWD = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    Tools.showToast(getString(R.string.regist_succes), getApplicationContext());
                    mGet_Code.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_corner_mpassword));
                    // 60 000 ms with 1000 ms ticks, so onTick fires about once a second until
                    // onFinish re-enables the button. Each successful request creates a new timer.
                    MyCountTime timer = new MyCountTime(1000 * 60, 1000);
                    timer.start();
                }
            }
        });
        BackPWD.request(true);
    }

    public class MyCountTime extends CountDownTimer {
        /**
         * This looks up the same R.id.get_code view as mGet_Code. The initializer runs when the
         * timer is constructed, which is after setContentView.
         */
        TextView times = (TextView) findViewById(R.id.get_code);

        public MyCountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button and restores the red background after the countdown ends.
            times.setEnabled(true);
            times.setText("请重新获取验证码");
            mGet_Code.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_button_red_normal));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            times.setEnabled(false);
            // Integer division drops the fraction, so 59 400 ms remaining shows as 59.
            times.setText("请等待60秒(" + millisUntilFinished / 1000 + ")...");
            mGet_Code.setBackgroundResource(R.drawable.btn_registcode_normal);
        }
    }


    /**
     * 请求网络，更改密码
     *
     * @param oldPWD
     * @param newPWD
     * @param authCode
     */
    private void changePWD(final String oldPWD, final String newPWD, String authCode) {
        UpdatePWReq req = new UpdatePWReq();
        // Both passwords are sent as MD5 hashes, while the verification code is sent exactly as
        // typed.
        req.newPwd = JPushMD5.getMD5(newPWD);
        req.oldPwd = JPushMD5.getMD5(oldPWD);
        req.verifyCode = authCode;
        SignGetter.setSign(req);

        DoNetWork resetPassword = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {

            @Override
            public void onResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // A non-cancelable dialog means the user can leave it only through the button,
                    // so the password is always stored before finish.
                    new AlertDialog(ChangePWActivity.this).builder()
                            .setMsg("密码修改成功")
                            .setCancelable(false)
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Stores the new password as typed (unhashed) under the "pwd"
                                    // key.
                                    SharedPreUtil.setStringShared("pwd", newPWD, ChangePWActivity.this);
                                    finish();
                                }
                            }).show();
                }
            }
        });
        // This overload takes a progress message, shown while the request runs.
        resetPassword.request("密码修改中，请稍候");
    }

}
