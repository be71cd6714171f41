package com.velsavo.jujianglibs.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * 广告轮播：无限循环，按间隔自动切换，一次只滑动一张
 */
@SuppressWarnings("deprecation")
public class AdGallery extends Gallery {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mSwitchTime = 3000;
    private boolean mAutoSwitch;
    private int mRealCount;
    private OnAdItemClickListener mAdOnItemClickListener;
    private final Runnable mSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 1) {
                onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
            }
            mHandler.postDelayed(this, mSwitchTime);
        }
    };

    public AdGallery(Context context) {
        super(context);
        init();
    }

    public AdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSpacing(0);
        setUnselectedAlpha(1f);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdOnItemClickListener != null && mRealCount > 0) {
                    mAdOnItemClickListener.setItemClick(position % mRealCount);
                }
            }
        });
    }

    /**
     * @param realCount 实际图片数，点击回调中的位置按它取余
     */
    void setRealCount(int realCount) {
        this.mRealCount = realCount;
    }

    public void startAutoSwitch(long switchTime) {
        mSwitchTime = switchTime;
        mAutoSwitch = true;
        mHandler.removeCallbacks(mSwitchRunnable);
        mHandler.postDelayed(mSwitchRunnable, mSwitchTime);
    }

    public void stopAutoSwitch() {
        mAutoSwitch = false;
        mHandler.removeCallbacks(mSwitchRunnable);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // 一次只翻一张
        int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
        onKeyDown(keyCode, null);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mAutoSwitch) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                mHandler.removeCallbacks(mSwitchRunnable);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mHandler.removeCallbacks(mSwitchRunnable);
                mHandler.postDelayed(mSwitchRunnable, mSwitchTime);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mSwitchRunnable);
        super.onDetachedFromWindow();
    }

    public void setAdOnItemClickListener(OnAdItemClickListener listener) {
        this.mAdOnItemClickListener = listener;
    }

    public interface OnAdItemClickListener {
        /**
         * @param position 图片在列表中的位置
         */
        void setItemClick(int position);
    }
}
