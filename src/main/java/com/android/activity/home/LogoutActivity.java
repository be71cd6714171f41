/*
 * Shows the account-cancellation text in a scrollable view. After the user confirms an
 * irreversible-action dialog, it sends a LogoutReq, and only a successful request leads to
 * toLogin.
 */
package com.android.activity.home;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.activity.home.http.LogoutReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.bean.EmptyBean;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;

public class LogoutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        EduBar eduBar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        eduBar.setTitle("注销账号");

        TextView contentText = findViewById(R.id.logout_content);
        Button logoutButton = findViewById(R.id.logout_button);
        // 边界带有滚动条
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(LogoutActivity.this, R.style.AlertDialogCustom);
                builder.setMessage("确定注销账号吗？该操作不可逆");
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                });
                // A null listener means Cancel just closes the dialog.
                builder.setNegativeButton("取消", null);
                builder.create().show();
            }
        });

    }



    private void logout(){
        LogoutReq req = new LogoutReq();
        // The response is parsed into EmptyBean because only the success flag is used. On failure
        // the user stays on this screen.
        DoNetWork doNetWork = new DoNetWork(this, mHttpConfig, EmptyBean.class, req, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(boolean isRequestOk, Object byBean) {
                if(isRequestOk){
                    toLogin();
                }
            }
        });
        doNetWork.request(true);

    }
}
