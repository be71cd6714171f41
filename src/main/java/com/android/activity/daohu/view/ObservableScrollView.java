/*
 * Horizontal scroll view that reports every scroll change to one listener, so other views can
 * follow its position. Setting a listener replaces the previous one, and null stops reporting.
 */
package com.android.activity.daohu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时通知监听者，用于排班表各行与表头同步滚动
 */
public class ObservableScrollView extends HorizontalScrollView {

	private OnScrollChangedListener mOnScrollChangedListener;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The base call runs first. Only the new left and top offsets are forwarded; the old ones
		// are dropped.
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(l, t);
		}
	}
}
