/*
 * Lays out a content container as wide as the row and, after it, a fixed 80dp red delete holder
 * that starts outside the visible area. Sliding scrolls the whole view sideways so the holder
 * comes into view. Touch events arrive through onRequireTouchEvent, and each state change goes to
 * an OnSlideListener as one of the SLIDE_STATUS values.
 */
package com.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavo.android.R;

/**
 * 可左滑露出“删除”区（id 为 holder）的列表行；触摸由 CustomSwipeListView 转来
 */
public class SwipeItemView extends LinearLayout {
	public static final int SLIDE_STATUS_OFF = 0;
	public static final int SLIDE_STATUS_START_SCROLL = 1;
	public static final int SLIDE_STATUS_ON = 2;

	private final LinearLayout mViewContent;
	private final LinearLayout mHolder;
	private final int mHolderWidth;
	private boolean mSlideEnable = true;
	private float mLastX;
	private OnSlideListener mOnSlideListener;

	public interface OnSlideListener {
		void onSlide(View view, int status);
	}

	public SwipeItemView(Context context) {
		this(context, null);
	}

	public SwipeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// 80dp in pixels, which is also the largest allowed scroll; it is 160 at density 2.0.
		mHolderWidth = (int) (80 * context.getResources().getDisplayMetrics().density);
		mViewContent = new LinearLayout(context);
		addView(mViewContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mHolder = new LinearLayout(context);
		mHolder.setId(R.id.holder);
		mHolder.setGravity(Gravity.CENTER);
		mHolder.setBackgroundColor(Color.RED);
		TextView delete = new TextView(context);
		delete.setText("删除");
		delete.setTextColor(Color.WHITE);
		mHolder.addView(delete);
		addView(mHolder, new LayoutParams(mHolderWidth, LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View view) {
		mViewContent.removeAllViews();
		mViewContent.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setSlideEnable(boolean enable) {
		mSlideEnable = enable;
		if (!enable) {
			shrink();
		}
	}

	public void setOnSlideListener(OnSlideListener onSlideListener) {
		mOnSlideListener = onSlideListener;
	}

	/** 收起删除区 */
	public void shrink() {
		// Notifies only when the row is open or mid-slide, so repeated calls stay silent.
		if (getScrollX() != 0) {
			scrollTo(0, 0);
			notifySlide(SLIDE_STATUS_OFF);
		}
	}

	private void notifySlide(int status) {
		if (mOnSlideListener != null) {
			mOnSlideListener.onSlide(this, status);
		}
	}

	/** 处理列表转来的触摸事件 */
	public void onRequireTouchEvent(MotionEvent event) {
		if (!mSlideEnable) {
			return;
		}
		float x = event.getX();
		// Only the horizontal change between events is used, so the origin of the forwarded
		// coordinates does not matter; a move depends on ACTION_DOWN having set mLastX first.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left lowers x and raises the scroll: scrollX 100, mLastX 300 and x
			// 250 give 150, which is then clamped into 0..mHolderWidth.
			int scroll = (int) (getScrollX() + mLastX - x);
			scrollTo(Math.max(0, Math.min(mHolderWidth, scroll)), 0);
			mLastX = x;
			notifySlide(SLIDE_STATUS_START_SCROLL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to the nearer end: with mHolderWidth 160, a release at 90 opens fully and a
			// release at 80 closes.
			if (getScrollX() > mHolderWidth / 2) {
				scrollTo(mHolderWidth, 0);
				notifySlide(SLIDE_STATUS_ON);
			} else {
				scrollTo(0, 0);
				notifySlide(SLIDE_STATUS_OFF);
			}
			break;
		default:
			break;
		}
	}
}
