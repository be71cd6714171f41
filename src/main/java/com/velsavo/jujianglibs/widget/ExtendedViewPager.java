/*
 * Keeps the pager from turning pages while the TouchImageView under the finger can still pan
 * against the swipe.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 与 TouchImageView 配合的 ViewPager：图片放大且还能横向移动时，不切换页面
 */
public class ExtendedViewPager extends ViewPager {

	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof TouchImageView) {
			// The image is asked whether it can scroll toward -dx. If it can, the pager leaves the
			// gesture to it.
			return v.canScrollHorizontally(-dx);
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
}
