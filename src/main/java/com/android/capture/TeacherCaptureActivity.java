/*
 * Handles the text read by a camera QR scan, on top of ScanCodeActivity. Camera permission results
 * go to PermissionGen. Under request code 10003 it either starts preview and spotting, or shows a
 * dialog offering to leave or open settings. A scanned string that is not a URL is read as JSON:
 * an "appointment" or "equipmentFixed" type builds a relative path, passed through
 * Tools.getCommpleteAddress into WebViewActivity, and any other parsed value goes to
 * QrCodeLoginActivity. A URL opens in WebViewActivity, with user name and phone appended when it
 * holds "oa-portal" and its host matches the app's own address.
 */
package com.android.capture;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.activity.login.QrCodeLoginActivity;
import com.android.app.EbmApplication;
import com.android.bean.AppointQrCode;
import com.android.model.login.LoginInfo;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.android.activity.WebViewActivity;
import com.velsavo.jujianglibs.capture.ScanCodeActivity;
import com.velsavo.jujianglibs.util.DialogUtil;
import com.velsavo.jujianglibs.util.PermissionUtil;
import com.velsavo.jujianglibs.util.RegexChkUtils;
import com.velsavo.jujianglibs.util.ToastUtils;
import com.velsavo.jujianglibs.util.UIUtil;
import com.google.gson.Gson;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 老师扫码界面
 *
 */
public class TeacherCaptureActivity extends ScanCodeActivity {

    /**
     * Forwarding here lets PermissionGen call whichever of doCamera or doCameraFail is annotated
     * with the matching request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Runs once camera permission is granted for request code 10003; the inherited mQRCodeView
     * starts its preview first and only then begins spotting codes.
     */
    @PermissionSuccess(requestCode = 10003)
    public void doCamera() {
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }

    @PermissionFail(requestCode = 10003)
    public void doCameraFail() {
        // The left button closes the scanner; the right button hands off to
        // PermissionUtil.toPermissonSetting so the user can grant the camera permission there.
        DialogUtil.showPermissionDialog(mActivity,UIUtil.getText(R.string.permission_camera_title),UIUtil.getText(R.string.permission_camera), new DialogUtil.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                PermissionUtil.toPermissonSetting(mActivity);
            }
        });
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        super.onScanQRCodeSuccess(result);
        // An empty result only shows a toast; finish is not reached in this branch, so the scanner
        // stays open for another try.
        if (result == null || TextUtils.isEmpty(result)) {
            Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = null;
            try {
                // Whether the text passes the URL check decides between the JSON branch and the
                // direct-open branch.
                boolean isUrl = RegexChkUtils.checkUrl(result);
                //扫描结果是不是地址
                if (!isUrl) {
                    Gson gson = new Gson();
                    // Text that Gson cannot parse throws here, and the catch below shows the raw
                    // scanned text instead.
                    AppointQrCode appointQrCode = gson.fromJson(result, AppointQrCode.class);
                    if (appointQrCode != null && !TextUtils.isEmpty(appointQrCode.getType()) && "appointment".equals(appointQrCode.getType())) {
                        // An appointment code without an id only shows a toast; nothing is opened,
                        // but the activity still finishes.
                        if (TextUtils.isEmpty(appointQrCode.getId())) {
                            Tools.showToast("预约不存在", this.getApplicationContext());
                        } else {
                            LoginInfo loginInfo = EbmApplication.getInstance().getLoginInfo();
                            // With no login info nothing is opened and no message is shown before
                            // finish.
                            if (loginInfo != null) {
                                // Example: id "42", user id "7" and an empty wantPermitUserId give
                                // "ijinbu/appointment/m/valiAgree?appointmentId=42&scanUserId=7".
                                StringBuffer urlParams = new StringBuffer();
                                urlParams.append("ijinbu/appointment/m/valiAgree?appointmentId=");
                                urlParams.append(appointQrCode.getId());
                                urlParams.append("&scanUserId=");
                                urlParams.append(loginInfo.getUserId());
                                // The wantPermitUserId parameter is added only when the code
                                // carries a non-empty value.
                                if(!TextUtils.isEmpty(appointQrCode.getWantPermitUserId())){
                                    urlParams.append("&wantPermitUserId=");
                                    urlParams.append(appointQrCode.getWantPermitUserId());
                                }
                                Log.d("scan url ",urlParams.toString());
                                intent = new Intent();
                                intent.putExtra("share", false);
                                intent.putExtra("title", "");
                                intent.putExtra("url", Tools.getCommpleteAddress(urlParams.toString()));
                                intent.setClass(this.getApplicationContext(), WebViewActivity.class);
                                startActivity(intent);
                            }

                        }

                    } else if (appointQrCode != null && !TextUtils.isEmpty(appointQrCode.getType()) && "equipmentFixed".equals(appointQrCode.getType())) {
                        LoginInfo loginInfo = EbmApplication.getInstance().getLoginInfo();
                        if (loginInfo != null) {
                            StringBuffer urlParams = new StringBuffer();
                            urlParams.append("/ijinbu/appointment/m/premitFixerIntoSchool?equipmentId=");
                            urlParams.append(appointQrCode.getId());
                            urlParams.append("&schoolId=");
                            // The school id comes from the logged-in user's school, not from the
                            // scanned code.
                            urlParams.append(loginInfo.getSchool().getId());
                            intent = new Intent();
                            intent.putExtra("share", false);
                            intent.putExtra("title", "");
                            intent.putExtra("url", Tools.getCommpleteAddress(urlParams.toString()));
                            intent.setClass(this.getApplicationContext(), WebViewActivity.class);
                            startActivity(intent);
                        }
                    } else {
                        // Any non-URL text that parses but has neither known type goes to the
                        // login-by-QR screen with the raw text unchanged.
                        intent = new Intent(this, QrCodeLoginActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                    }

                } else {
                    // getHost can return null for an odd URL, so the null check below runs before
                    // the case-insensitive comparison.
                    String scanHost = Uri.parse(result).getHost();
                    // Both conditions must hold: the text contains "oa-portal" and its host equals
                    // the host of the address Tools.getCommpleteAddress gives for "/".
                    if (result.contains("oa-portal") && scanHost != null
                            && scanHost.equalsIgnoreCase(Uri.parse(Tools.getCommpleteAddress("/")).getHost())) {
                        String userName = EbmApplication.getInstance().getLoginInfo().getUserName();
                        String phone = EbmApplication.getInstance().getLoginInfo().getMobile();
                        intent = new Intent();
                        intent.putExtra("share", false);
                        intent.putExtra("title", "会议签到面板");
                        intent.putExtra("url", result + "&userName=" + userName + "&phone=" + phone);
                        intent.setClass(this.getApplicationContext(), WebViewActivity.class);
                        startActivity(intent);
                    } else {
                        // Every other URL opens unchanged under the title "详情".
                        intent = new Intent();
                        intent.putExtra("share", false);
                        intent.putExtra("title", "详情");
                        intent.putExtra("url", result);
                        intent.setClass(this.getApplicationContext(), WebViewActivity.class);
                        startActivity(intent);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception in the branches above, including a JSON parse failure, shows the
                // raw scanned text for 5000 ms.
                ToastUtils.showTimerToast(this, result, 5000);
            }
            // Reached after every non-empty result, whether a screen was opened, a toast shown or
            // an exception caught.
            finish();
        }
    }


}
