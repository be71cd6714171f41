/*
 * Registration screen where the user enters a phone number, requests an SMS verification code,
 * types the code and a password, and submits them to create an account. Three text watchers keep
 * the clickable state and colours of the code and register buttons in step with what has been
 * typed. The isReadTime flag lets the countdown take over the code button while it runs. A
 * successful code request starts a Timer whose task posts to the UI thread each second to count
 * down and lock the phone field, and onDestroy cancels that timer. A successful registration shows
 * a dialog whose button opens the login screen and closes this one.
 */
package com.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.WebViewActivity;
import com.android.http.reply.GetSMSCodeReq;
import com.android.http.reply.RegisterReq;
import com.android.util.Tools;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.JPushMD5;
import com.velsavo.jujianglibs.util.MessageDialog;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.SignGetter;
import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtils;

/**
 * 注册界面
 */
public class RegistActivity extends BaseActivity {

    private static final String TAG = "RegistActivity";

    //手机号
    private EditText registPhone;

    //验证码
    private EditText registCode;

    //密码
    private EditText registPW;

    //获取验证码
    private Button getCodeBtn;

    //注册
    private Button registBtn;

    //接收短信验证码
    private String SMSCode;
    /**
     * Row that opens the registration agreement page in a web view; returning from it re-checks
     * the box.
     */
    private LinearLayout watchProtocol;
    /**
     * Agreement checkbox; registration is refused while it is unchecked.
     */
    private CheckBox checkBox;

    //默认60S
    private int time = 60;

    /**
     * Toggle icon for password visibility; isShow records which state it is in.
     */
    private ImageView ivShowPwd;

    //倒计时定时器
    private Timer timer = new Timer();
    //计时器
    TimerTask task;
    //是否在倒计时
    private boolean isReadTime = false;
    //密码默认隐藏
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_activity);
        LogUtils.i(TAG, "注册");

        new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this).setTitle(getString(R.string.regist_reg));

        //初始化控件
        initView();
        //控件响应事件
        setListener();
    }

    /**
     * Both buttons start unclickable here and only the text watchers enable them, so the checks on
     * their click handlers assume the fields were filled in.
     */
    private void initView() {
        ivShowPwd = (ImageView) findViewById(R.id.iv_show_pwd);
        registPhone = ((EditText) findViewById(R.id.regist_phone));
        registCode = ((EditText) findViewById(R.id.authcode_edittext));
        registPW = ((EditText) findViewById(R.id.regist_pw));

        getCodeBtn = ((Button) findViewById(R.id.getcode_btn));

        registBtn = ((Button) findViewById(R.id.regist_btn));

        watchProtocol = (LinearLayout) findViewById(R.id.rl_deal);
        checkBox = (CheckBox) findViewById(R.id.cb_agree);
        // The agreement starts accepted; the user must untick it to be blocked.
        checkBox.setChecked(true);

        registBtn.setClickable(false);
        getCodeBtn.setClickable(false);
    }

    private void setListener() {
        ivShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty password field the toggle does nothing, so isShow and the icon
                // stay unchanged.
                if (!TextUtils.isEmpty(registPW.getText().toString())){
                    if (!isShow){
                        // A plain text class with no variation shows the characters; the else
                        // branch adds the password variation back to mask them.
                        registPW.setInputType(InputType.TYPE_CLASS_TEXT);
                        ivShowPwd.setImageResource(R.drawable.showpwd);
                        isShow = true;
                    }else {
                        registPW.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |InputType.TYPE_CLASS_TEXT);
                        ivShowPwd.setImageResource(R.drawable.hidepwd);
                        isShow = false;
                    }

                    // 切换后将EditText光标置于末尾
                    registPW.setSelection(registPW.getText().toString().length());
                }
            }
        });
        //监听手机号输入发生变化
        registPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // While the countdown runs, the timer task owns the code button, so this watcher
                // leaves it alone; otherwise a phone with 11 or more characters enables it and 10
                // or fewer disables it.
                if (!isReadTime) {
                    //手机号输入不为空且不少于11位
                    if (!registPhone.getText().toString().equals("") && registPhone.getText().toString().length() >= 11) {
                        getCodeBtn.setClickable(true);
                        getCodeBtn.setBackgroundResource(R.drawable.btn_registcode_red);
                        getCodeBtn.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        getCodeBtn.setClickable(false);
                        getCodeBtn.setBackgroundResource(R.drawable.btn_registcode_normal);
                        getCodeBtn.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                }
                //手机号、验证码，密码、三个都填写了，注册按钮可以点击
                if (!registPhone.getText().toString().equals("") && !registCode.getText().toString().equals("") && !registPW.getText().toString().equals("")) {
                    // This check and the one in the code watcher only require the password to be
                    // non-empty, while the password watcher also requires 6 to 25 characters, so
                    // the button state follows whichever field changed last.
                    registBtn.setClickable(true);
                    registBtn.setTextColor(getResources().getColor(R.color.white));
                    registBtn.setBackgroundResource(R.drawable.btn_next_blue);
                } else {
                    registBtn.setClickable(false);
                    registBtn.setTextColor(getResources().getColor(R.color.text_gray));
                    registBtn.setBackgroundResource(R.drawable.btn_next_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //监听输入验证码
        registCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //手机号、验证码，密码、三个都填写了，注册按钮可以点击
                if (!registPhone.getText().toString().equals("") && !registCode.getText().toString().equals("") && !registPW.getText().toString().equals("")) {
                    registBtn.setClickable(true);
                    registBtn.setTextColor(getResources().getColor(R.color.white));
                    registBtn.setBackgroundResource(R.drawable.btn_next_blue);
                } else {
                    registBtn.setClickable(false);
                    registBtn.setTextColor(getResources().getColor(R.color.text_gray));
                    registBtn.setBackgroundResource(R.drawable.btn_next_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //监听输入密码
        registPW.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //手机号、验证码，密码、三个都填写了，注册按钮可以点击
                if (!registPhone.getText().toString().equals("") && !registCode.getText().toString().equals("")
                        && !registPW.getText().toString().equals("") && registPW.getText().length() >= 6 && registPW.getText().length() <= 25) {
                    registBtn.setClickable(true);
                    registBtn.setTextColor(getResources().getColor(R.color.white));
                    registBtn.setBackgroundResource(R.drawable.btn_next_blue);
                } else {
                    registBtn.setClickable(false);
                    registBtn.setTextColor(getResources().getColor(R.color.text_gray));
                    registBtn.setBackgroundResource(R.drawable.btn_next_normal);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //获取验证码
        getCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//发送验证码

                //判断手机号是否符合规范
                if (!Tools.isMobileNO(registPhone.getText().toString())) {
                    // Tools.isMobileNO decides the format; on failure a toast is shown and no
                    // request is sent.
                    Tools.showToast("请输入正确的电话号码", RegistActivity.this);
                    return;
                }
                //请求获取验证码
                getSMSCode();
            }
        });

        //注册
        registBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断验证码是否正确
                if (!Tools.isNum(registCode.getText().toString()) || registCode.getText().length() != 4) {
                    // The code must be numeric and exactly 4 characters, so "123" or "12a4" is
                    // rejected. The checks run in order (code, password, agreement), and the first
                    // failure shows its toast and returns.
                    Tools.showToast("验证码输入有误", RegistActivity.this);
                    return;
                }
                //判断密码是否符合规范
                if (!Tools.isPassWord(registPW.getText().toString())) {
                    Tools.showToast("密码必须是数字或字符组成", RegistActivity.this);
                    return;
                }

                if (!checkBox.isChecked()) {
                    Tools.showToast("请先阅读爱进步注册协议", RegistActivity.this);
                    return;
                }

                //请求注册
                registerUser();
            }
        });

        // Opens the agreement in WebViewActivity with request code 1001, which onActivityResult
        // checks for.
        watchProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent intent = new Intent();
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
        // Any return from the agreement page re-checks the box, whatever the result code.
        if (requestCode == 1001) {
            checkBox.setChecked(true);
        }
    }
    /**
     * Sends the phone number with type "userRegister" to request a code; the countdown only starts
     * from the success callback.
     */
    private void getSMSCode() {
        //获取发送短信验证码的请求参数
        GetSMSCodeReq req = new GetSMSCodeReq();
        req.userAccount = registPhone.getText().toString();
        req.type = "userRegister";

        LogUtils.i(TAG, "111111111");

        // The request is signed after its fields are filled.
        SignGetter.setSign(req);

        // Sets a 10-second connect timeout on the shared mHttpConfig before the request is built
        // with it.
        mHttpConfig.buildConnectTimeout(10 * 1000);

        //发送请求，接收处理结果数据
        DoNetWork<ResultBean> clazz = new DoNetWork<ResultBean>(this, mHttpConfig, ResultBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        // On failure nothing changes, so the code button stays enabled and the
                        // user can retry.
                        if (success) {
                            ResultBean reply = (ResultBean) result;
                            LogUtils.i(TAG, "验证码数据：" + result);
                            LogUtils.i(TAG, "验证码数据aaaaaaa：" + (new Gson()).toJson(reply));
                            LogUtils.i(TAG, "验证码数据1：" + reply.status);
                            LogUtils.i(TAG, "验证码数据2：" + reply.msg);
                            LogUtils.i(TAG, "验证码数据3：" + reply.toString());

                            //获取验证码成功后启动定时器，60秒内不能再次获取验证码
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    // TimerTask runs on the Timer's background thread, so every
                                    // view change is posted to the UI thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Trace: time is 60 on the first tick, which shows
                                            // "60(s)"; each tick decrements it, and on the 61st
                                            // tick time is 0, so the button is re-enabled and the
                                            // timer stopped.
                                            if (time <= 0) {//倒计时结束
                                                isReadTime = false;
                                                //获取验证码控件可以点击
                                                getCodeBtn.setClickable(true);
                                                //页面效果改变
                                                getCodeBtn.setBackgroundResource(R.drawable.btn_registcode_red);
                                                getCodeBtn.setTextColor(getResources().getColor(R.color.white));
                                                getCodeBtn.setText("获取验证码");
                                                //销毁timer
                                                if (timer != null) {
                                                    // Cancelling and nulling the timer stops further
                                                    // ticks and lets onDestroy skip it.
                                                    timer.cancel();
                                                    timer.purge();
                                                    timer = null;
                                                }
                                                registPhone.setFocusable(true);
                                                registPhone.setFocusableInTouchMode(true);
                                            } else {//正在计时状态
                                                // The phone field is made unfocusable during the
                                                // countdown, so the number cannot be edited while a
                                                // code is pending.
                                                isReadTime = true;
                                                //获取验证码控件不能点击
                                                getCodeBtn.setClickable(false);
                                                getCodeBtn.setBackgroundResource(R.drawable.btn_registcode_normal);
                                                getCodeBtn.setTextColor(getResources().getColor(R.color.text_gray));
                                                getCodeBtn.setText(time + "(s)");

                                                registPhone.setFocusable(false);
                                                registPhone.setFocusableInTouchMode(false);
                                            }
                                            time--;

                                        }
                                    });
                                }
                            };
                            // Resetting time to 60 makes each successful request restart a full
                            // countdown. A delay of 0 makes the first tick run at once, with 1000
                            // ms between ticks.
                            time = 60;
                            try {
                                //开启
                                timer = new Timer();
                                timer.schedule(task, 0, 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        // Sends the request, showing the given progress text while it runs.
        clazz.request("发送中...");
    }

    /**
     * 请求注册
     */
    private void registerUser() {
        //获取注册请求参数
        RegisterReq req = new RegisterReq();
        req.userAccount = registPhone.getText().toString();
        // The password is sent as the JPushMD5 digest of the typed text, while the account and
        // verification code are sent as typed.
        req.userPwd = JPushMD5.getMD5(registPW.getText().toString());
        req.verifyCode = registCode.getText().toString();
        SignGetter.setSign(req);

        mHttpConfig.buildConnectTimeout(10 * 1000);

        //发送注册请求，处理结果数据
        DoNetWork<EmptyBean> clazz = new DoNetWork<EmptyBean>(this, mHttpConfig, EmptyBean.class, req,
                new DoNetWork.MsgCallback() {
                    @Override
                    public void onResult(boolean success, Object result) {
                        // The dialog cannot be cancelled, so the only way out is its button, which
                        // opens LoginActivity and finishes this screen.
                        if (success) {
                            EmptyBean reply = (EmptyBean) result;
                            new AlertDialog(RegistActivity.this).builder().setMsg(reply.getMsg()).setCancelable(false).setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent it = new Intent();
                                    it.setClass(getApplicationContext(), LoginActivity.class);
                                    startActivity(it);
                                    finish();
                                }
                            }).show();
                        }
                    }
                }
        );
        clazz.request("注册中...");
    }

    /**
     * 拨打客服电话
     *
     * @param view
     */
    public void callPhoneOnClick(View view) {
        // Confirmation dialog for calling customer service; the left button dials and the right
        // one only closes it.
        final MessageDialog dialog = new MessageDialog("提示", getResources().getString(R.string.call_phone_msg_label)
                , getResources().getString(R.string.yes_label), getResources().getString(R.string.no_label));
        dialog.setButtonLisener(new MessageDialog.OnMessageDialogListener() {
            @Override
            public void onLeftClick() {
                // The number dialled is the clicked view's own text, so this handler must be
                // attached to a TextView.
                TextView textView = (TextView) view;
                PermissionUtil.toPhone(mBaseActivity, textView.getText().toString());
                dialog.dismiss();
            }

            @Override
            public void onRightClick() {
                dialog.dismiss();
            }
        });
        dialog.show(getFragmentManager(), "save");
    }

    @Override
    public void onDestroy() {

        try {
            // The timer is already null if the countdown finished; cancelling it here stops ticks
            // that would otherwise touch views after the activity is gone.
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
