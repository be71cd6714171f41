package com.android.activity.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

/**
 * Chronometer that ignores window visibility changes, so its display keeps updating while the
 * window is hidden.
 */
public class MyChronometer extends Chronometer {
	public MyChronometer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context) {
		super(context);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		// Always report visible so the chronometer keeps ticking when the window is hidden
		super.onWindowVisibilityChanged(View.VISIBLE);
	}

}
