/*
 * Adds no behaviour to AbSlidingTabView; its two constructors only pass their arguments to the
 * parent.
 */
package com.velsavo.jujianglibs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 带数字角标的标签滑动页（同 AbSlidingTabView）
 */
public class SlidingTabView extends AbSlidingTabView {

	public SlidingTabView(Context context) {
		super(context);
	}

	public SlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
