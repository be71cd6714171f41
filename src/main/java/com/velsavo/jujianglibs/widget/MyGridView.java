/*
 * Adds only constructors that forward their arguments, so it behaves exactly as UnScrollGridView.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容的 GridView（用于 ScrollView 中）
 */
public class MyGridView extends UnScrollGridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
