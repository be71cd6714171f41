/*
 * Password reset screen that sets a new password for the account passed in the "userAccounts"
 * intent extra. A text watcher enables the OK button as soon as any text is typed, and the click
 * handler then enforces the password rules. A valid password is sent in a signed request, and on
 * success the screen opens ResetSuccessActivity and finishes itself.
 */
package com.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.activity.BaseActivity;
import com.android.http.reply.ResetPassWordReq;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.SignGetter;

public class ResetPWActivity extends BaseActivity {

    private EditText mNewPassWord;
    private Button mOkBtn;
    private String userPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pw_activity);
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, ResetPWActivity.this);
        eduBar.setTitle(getString(R.string.reset_pw));

        // getStringExtra returns null when the extra is missing, and that null is then sent as the
        // account.
        userPhone = getIntent().getStringExtra("userAccounts");

        //初始化控件
        initView();
        //设置参数及监听
        setListener();
    }

    /**
     * 初始化控件
     */
    public void initView() {
        mNewPassWord = (EditText) findViewById(R.id.reset_pw);
        mOkBtn = (Button) findViewById(R.id.reset_sure);

    }

    /**
     * 设置控件参数及监听
     */
    public void setListener() {
        mNewPassWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {

                // Any non-empty text enables the button; the length and character rules are
                // checked only on click.
                if (mNewPassWord.getText().length() > 0) {
                    mOkBtn.setClickable(true);
                    mOkBtn.setBackgroundResource(R.drawable.btn_next_blue);
                    mOkBtn.setTextColor(getResources().getColor(R.color.white));

                } else {
                    mOkBtn.setClickable(false);
                    mOkBtn.setBackgroundResource(R.drawable.btn_registcode_normal);
                    mOkBtn.setTextColor(getResources().getColor(R.color.text_gray));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mOkBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The password must pass Tools.isPassWord and be 6 to 25 characters long, so
                // "abc12" (5 characters) shows the toast and no request is sent.
                if (!Tools.isPassWord(mNewPassWord.getText().toString())
                        || mNewPassWord.getText().length() < 6
                        || mNewPassWord.getText().length() > 25) {
                    Tools.showToast("请输入6到25个数字或字母的组合", ResetPWActivity.this);
                    return;
                }

                ResetPWRequest();
            }
        });
    }

    /**
     * 重置密码请求
     */
    public void ResetPWRequest() {
        ResetPassWordReq req = new ResetPassWordReq();

        req.userAccount = userPhone;
        // The new password is sent as the typed text.
        req.userPwd = mNewPassWord.getText().toString();

        SignGetter.setSign(req);

        // Sets a 10-second connect timeout on the shared mHttpConfig before the request object is
        // built with it.
        mHttpConfig.buildConnectTimeout(10 * 1000);

        DoNetWork<ResultBean> mResetPw = new DoNetWork<ResultBean>(this, mHttpConfig,
                ResultBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean result, Object o) {
                // Only a successful reply leaves this screen; on failure the user stays here and
                // can try again.
                if (result) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), ResetSuccessActivity.class);
                    startActivity(intent);
                    finish();

                }
            }
        }
        );

        mResetPw.request(true);
    }

}
