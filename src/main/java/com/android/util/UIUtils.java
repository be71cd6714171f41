/*
 * Converts between dp and pixels using the display density.
 */
package com.android.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class UIUtils {

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10.4dp at
		// density 1.5 is 15.6, which gives 16.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
