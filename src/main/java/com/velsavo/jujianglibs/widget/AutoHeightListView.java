/*
 * Adds no behaviour to UnScrollListView; its three constructors only forward their arguments, so
 * measuring and scrolling come entirely from the parent.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度自适应内容的 ListView
 */
public class AutoHeightListView extends UnScrollListView {

	public AutoHeightListView(Context context) {
		super(context);
	}

	public AutoHeightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AutoHeightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
