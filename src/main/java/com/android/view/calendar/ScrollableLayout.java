/*
 * Vertical LinearLayout that scrolls its own content by up to the height of its first child in
 * response to drags, while still passing every event to its children. Dragging up hides the header
 * until it is fully scrolled away. Dragging down brings it back only while the helper's registered
 * container reports it is at its top. The listener receives every scroll position and each change
 * of drag direction.
 */
package com.android.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 上滑时先把第一个子视图（头部）滚出屏幕、再让列表滚动；列表到顶后下拉时头部再滚回来
 */
public class ScrollableLayout extends LinearLayout {
	public enum DIRECTION {
		UP, DOWN
	}

	public interface OnScrollListener {
		void onScroll(int currentY, int maxY);

		void onDirectionChange(DIRECTION direction);
	}

	/** 记录内部可滚动的视图，判断它是否已滚到顶部 */
	public static class ScrollableHelper {
		private View mCurrentContainer;

		public void setCurrentContainer(View view) {
			mCurrentContainer = view;
		}

		public boolean isTop() {
			// With no container registered, the content counts as being at its top, so downward
			// drags always reveal the header.
			return mCurrentContainer == null || !mCurrentContainer.canScrollVertically(-1);
		}
	}

	private final ScrollableHelper mHelper = new ScrollableHelper();
	private final int mTouchSlop;
	private OnScrollListener mOnScrollListener;
	private DIRECTION mDirection;
	private float mDownY;
	private float mLastY;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public ScrollableHelper getHelper() {
		return mHelper;
	}

	public void setOnScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}

	/** 头部可滚动的最大距离 */
	public int getMaxY() {
		return getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = y;
			mLastY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive dy means the finger moved up since the last event.
			float dy = mLastY - y;
			mLastY = y;
			// Nothing scrolls until the finger has moved more than the touch slop from where it
			// went down, so taps and small jitters are ignored here.
			if (Math.abs(y - mDownY) > mTouchSlop) {
				DIRECTION direction = dy > 0 ? DIRECTION.UP : DIRECTION.DOWN;
				if (direction != mDirection) {
					mDirection = direction;
					if (mOnScrollListener != null) {
						mOnScrollListener.onDirectionChange(direction);
					}
				}
				int scrollY = getScrollY();
				if ((dy > 0 && scrollY < getMaxY()) || (dy < 0 && scrollY > 0 && mHelper.isTop())) {
					// Clamped to the range 0 to the header height; a 300px header at scrollY 290
					// with dy 25 ends at 300.
					scrollTo(0, (int) Math.max(0, Math.min(getMaxY(), scrollY + dy)));
				}
			}
			break;
		default:
			break;
		}
		// Events are always passed on, so children also receive the drags.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(t, getMaxY());
		}
	}
}
