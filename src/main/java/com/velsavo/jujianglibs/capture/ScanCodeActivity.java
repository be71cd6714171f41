/*
 * Camera QR scanner screen. onCreate wires the QRCodeView with this activity as its delegate,
 * onStart asks for camera permission on every start, and onStop and onDestroy release the camera.
 * On a successful scan, recognition stops here, and subclasses override onScanQRCodeSuccess to use
 * the result. A camera-open error shows a short toast.
 */
package com.velsavo.jujianglibs.capture;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;

import com.example.jujianglibs.R;
import com.velsavo.jujianglibs.BaseActivity;
import com.velsavo.jujianglibs.util.ToastUtils;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import kr.co.namee.permissiongen.PermissionGen;

/**
 * 扫码页：相机取景识别二维码，识别结果交给子类的 onScanQRCodeSuccess
 */
public class ScanCodeActivity extends BaseActivity implements QRCodeView.Delegate {
    protected Activity mActivity;
    protected QRCodeView mQRCodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_scan_code);
        mQRCodeView = (QRCodeView) findViewById(R.id.zxingview);
        // Without the delegate, scan results and camera errors would never reach this class.
        mQRCodeView.setDelegate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 相机权限，结果由子类的 @PermissionSuccess / @PermissionFail(10003) 处理
        PermissionGen.needPermission(this, 10003, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        mQRCodeView.stopSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtils.showShortMes(this, "打开相机出错");
    }
}
