/*
 * Confirms a login that the user scanned as a QR code, started with the raw scan text in the
 * "result" extra. The JSON is parsed with Gson. A type of "brandLogin" shows the class-board
 * prompt and sends a board login. Any other type is treated as a PC login, which sends the whole
 * scan text. The board request uses the teacher id kept in Common from the account login. Failed
 * attempts, the back key and the title-bar back button all reopen the scanner and close this
 * screen.
 */
package com.android.activity.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.android.bean.QRCodeResultBean;
import com.android.capture.TeacherCaptureActivity;
import com.android.http.reply.BrandLoginReq;
import com.android.http.reply.PCLoginReq;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.Common;
import com.velsavo.jujianglibs.bean.ResultBean;
import com.velsavo.jujianglibs.util.AlertDialog;
import com.velsavo.jujianglibs.util.ContentViewInject;
import com.velsavo.jujianglibs.util.DoNetWork;
import com.velsavo.jujianglibs.util.EduBar;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.google.gson.Gson;

@ContentViewInject(ContentViewId = R.layout.activity_qr_code_login)
public class QrCodeLoginActivity extends BaseActivity {
    private ImageView mView;
    private TextView mTvInfo;
    private Button mBtnLogin;

    /**
     * Intent extra key under which the caller passes the raw scan text.
     */
    public static final String QR_RESULT = "result";
    private String mResult;
    private EduBar mEdubar;
    /**
     * Set only when the extra holds text; the button handler reads its type, so it depends on
     * initBaseData having parsed it.
     */
    private QRCodeResultBean mBean;

    @Override
    public void initBaseView() {
        mEdubar = new EduBar(EduBar.HEADER_STYLE_BACK_TITLE, this);
        mEdubar.setTitle("扫描二维码登录");
        mView = (ImageView) getView(R.id.img_qr_view);
        mTvInfo = (TextView) getView(R.id.tv_qr_info);
        mBtnLogin = (Button) getView(R.id.btn_qr_login);
    }

    @Override
    public void initBaseData() {
        // The raw string is kept as well as the parsed bean, because the PC login sends it
        // unchanged as qrCode.
        mResult = getIntent().getStringExtra(QR_RESULT);
        if (!TextUtils.isEmpty(mResult)) {
            mBean = new Gson().fromJson(mResult, QRCodeResultBean.class);
            if ("brandLogin".equals(mBean.getType())) {
                //电子班牌上登录
                mTvInfo.setText("班牌上登录确认");
                mView.setImageDrawable(getResources().getDrawable(R.drawable.icon_brand_login));
            }else {
               //pc端登录
                mView.setImageDrawable(getResources().getDrawable(R.drawable.icon_qr_code_login));
            }
        }
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("brandLogin".equals(mBean.getType())) {
                    doBrandLogin();
                } else {
                    doWebLogin();
                }
            }
        });
        mEdubar.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToScan();
            }
        });
    }

    /**
     * backToScan starts the scanner and calls finish before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        backToScan();
        super.onBackPressed();
    }

    private void backToScan() {
        startActivity(new Intent(this, TeacherCaptureActivity.class));
        finish();
    }

    private void doWebLogin() {
        PCLoginReq request = new PCLoginReq();
        // The device id from Common goes out as imac together with the full scanned JSON.
        request.imac = Common.IMEI;
        request.qrCode = mResult;

        DoNetWork net = new DoNetWork(this, mHttpConfig, ResultBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(final boolean isSuc, Object o) {
                // The result waits in a dialog that cannot be dismissed, so the user must press
                // the button. That press then closes the screen on success or returns to the
                // scanner on failure.
                AlertDialog alertDialog = new AlertDialog(QrCodeLoginActivity.this).builder()
                        .setMsg(isSuc ? "登录成功" : "登录失败，请重试")
                        .setCancelable(false)
                        .setNegativeButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isSuc) {
                                    finish();
                                } else {
                                    backToScan();
                                }
                            }
                        });
                alertDialog.show();
            }
        });
        // The progress dialog is turned off for this request, so the only feedback is the result
        // dialog.
        net.setDialogEnable(false);
        net.request("正在登录...");
    }

    private void doBrandLogin() {
        BrandLoginReq request = new BrandLoginReq();
        request.brandSeq = mBean.getBrandSeq();
        // The board login gets the board sequence from the scan and the teacher id set by the
        // earlier account login.
        request.teaId = Common.getTeaId();

        DoNetWork net = new DoNetWork(this, mHttpConfig, ResultBean.class, request, new DoNetWork.MsgCallback() {
            @Override
            public void onResult(final boolean isSuc, Object o) {

                // On success a toast is shown and the screen closes. Failure goes back to the
                // scanner with no message.
                if (isSuc) {
                    ToastUtils.showLongMes(QrCodeLoginActivity.this, "登录成功");
                    finish();
                } else {
                    backToScan();
                }
            }
        });
        net.setDialogEnable(false);
        net.request("正在登录...");
    }
}
