/*
 * Adds no behaviour to NineGridlayout; both constructors pass straight through, so all grid logic
 * is the parent's.
 */
package com.velsavo.jujianglibs.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 九宫格图片布局（列表中使用，同 NineGridlayout）
 */
public class NineGridlayoutN extends NineGridlayout {

	public NineGridlayoutN(Context context) {
		super(context);
	}

	public NineGridlayoutN(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
