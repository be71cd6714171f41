/*
 * A vertical ScrollView that leaves mostly sideways drags to its children, such as horizontal
 * pagers or lists. It records where each gesture went down. On every move it compares the
 * horizontal and vertical distances from that point.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 与内部横向滑动不冲突的 ScrollView：只有竖向移动大于横向时才拦截
 */
public class ScrollViewWithoutConflict extends ScrollView {
	private float mDownX;
	private float mDownY;

	public ScrollViewWithoutConflict(Context context) {
		super(context);
	}

	public ScrollViewWithoutConflict(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewWithoutConflict(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			// super still sees the down so that its own drag tracking starts, but the down itself
			// is never intercepted.
			super.onInterceptTouchEvent(ev);
			return false;
		case MotionEvent.ACTION_MOVE:
			// Example: 30px across and 10px down stays with the child. 10px across and 30px down
			// goes to ScrollView's usual check.
			if (Math.abs(ev.getX() - mDownX) > Math.abs(ev.getY() - mDownY)) {
				return false;
			}
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
