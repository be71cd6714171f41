/*
 * Stand-in for the scanner view of the BGAQRCode-Android library (cn.bingoogolapple.qrcode):
 * only the members the app calls. This host has no camera, so the view never decodes a code by
 * itself; a scan result reaches the screen only through its Delegate.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QRCodeView extends FrameLayout {
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private Delegate mDelegate;
    private boolean mCameraOn;
    private boolean mSpotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * Only sets a flag. The library opens the camera here.
     */
    public void startCamera() {
        mCameraOn = true;
    }

    public void stopCamera() {
        stopSpot();
        mCameraOn = false;
    }

    public void startSpot() {
        mSpotting = mCameraOn;
    }

    public void stopSpot() {
        mSpotting = false;
    }

    public boolean isSpotting() {
        return mSpotting;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }
}
