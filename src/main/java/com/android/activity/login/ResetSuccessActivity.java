/*
 * Confirmation screen shown after a successful password reset; its single button opens the login
 * screen.
 */
package com.android.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.EduBar;

/**
 * 重置密码成功界面
 */
public class ResetSuccessActivity extends BaseActivity {
    //确定按钮
    private Button sureButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.reset_success_activity);

        new EduBar(EduBar.HEADER_STYLE_TITLE, ResetSuccessActivity.this).setTitle(getString(R.string.reset_pw));

        //初始化组件
        initView();
    }

    private void initView() {
        this.sureButton =  (Button)findViewById(R.id.btn_reset_ok);
        //给确定按钮添加响应事件
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到登录页面
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginActivity.class);
                // The login screen is started without finishing this one, so this screen stays on
                // the back stack behind it.
                startActivity(intent);

            }
        });
    }
}
