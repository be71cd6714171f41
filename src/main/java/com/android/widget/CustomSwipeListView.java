/*
 * ListView that hands horizontal drags to the SwipeItemView row under the finger. On down it
 * records the touch point, collapses any open row other than the touched one, and feeds the down
 * event to the touched row. Once a move goes sideways beyond the touch slop, the list intercepts
 * and onTouchEvent forwards the rest of the gesture to that row until up or cancel. The focused
 * row is static, so every instance of this list shares it.
 */
package com.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 行可左滑删除的 ListView：横向滑动时把触摸交给按下的那一行（SwipeItemView）
 */
public class CustomSwipeListView extends ListView {
	/** 当前正在滑动的行 */
	public static SwipeItemView mFocusedItemView;

	private boolean mSwipeEnable = true;
	private boolean mSwiping = false;
	private float mDownX, mDownY;
	private final int mTouchSlop;

	public CustomSwipeListView(Context context) {
		this(context, null);
	}

	public CustomSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setSwipeEnable(boolean enable) {
		mSwipeEnable = enable;
		if (!enable && mFocusedItemView != null) {
			mFocusedItemView.shrink();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the static reference so it does not outlive this list's rows.
		mFocusedItemView = null;
		mSwiping = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mSwipeEnable) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				mDownY = ev.getY();
				mSwiping = false;
				int position = pointToPosition((int) mDownX, (int) mDownY);
				// pointToPosition returns an adapter position, so the first visible position is
				// subtracted to get the child index.
				View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
				if (mFocusedItemView != null && mFocusedItemView != child) {
					mFocusedItemView.shrink();
				}
				// Rows that are not a SwipeItemView clear the focus, and the gesture is then
				// handled as a normal list gesture.
				mFocusedItemView = child instanceof SwipeItemView ? (SwipeItemView) child : null;
				if (mFocusedItemView != null) {
					mFocusedItemView.onRequireTouchEvent(ev);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// The horizontal distance must exceed both the slop and the vertical distance.
				// With a slop of 16, dx 20 and dy 15 intercepts, but dx 20 and dy 25 does not.
				if (mFocusedItemView != null && Math.abs(ev.getX() - mDownX) > mTouchSlop
						&& Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
					mSwiping = true;
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mSwiping && mFocusedItemView != null) {
			mFocusedItemView.onRequireTouchEvent(ev);
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mSwiping = false;
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
