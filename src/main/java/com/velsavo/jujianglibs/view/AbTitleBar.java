/*
 * Builds a centred title bar from one 18 sp TextView, added in code and padded 12 dp on every
 * side.
 */
package com.velsavo.jujianglibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 页面顶部标题栏（标题文字居中）
 */
public class AbTitleBar extends LinearLayout {
	private final TextView mTitleTextView;

	public AbTitleBar(Context context) {
		this(context, null);
	}

	public AbTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Gives the bar an id when the layout supplied none, so it can be referenced by id.
		if (getId() == View.NO_ID) {
			setId(View.generateViewId());
		}
		setGravity(Gravity.CENTER);
		// 12 dp in pixels, e.g. 24 at density 2.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		mTitleTextView = new TextView(context);
		mTitleTextView.setTextSize(18);
		addView(mTitleTextView);
	}

	public void setTitleText(CharSequence text) {
		mTitleTextView.setText(text);
	}

	public TextView getTitleTextView() {
		return mTitleTextView;
	}
}
