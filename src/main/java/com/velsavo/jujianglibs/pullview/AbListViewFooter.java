package com.velsavo.jujianglibs.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 上拉加载更多的底部
 */
public class AbListViewFooter extends LinearLayout {
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private ProgressBar mProgressBar;
	private TextView mTextView;
	private int mState = STATE_READY;

	public AbListViewFooter(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		mTextView = new TextView(context);
		mTextView.setPadding(pad, 0, 0, 0);
		addView(mProgressBar);
		addView(mTextView);
		setState(STATE_READY);
	}

	public void setState(int state) {
		mState = state;
		if (state == STATE_LOADING) {
			mProgressBar.setVisibility(VISIBLE);
			mTextView.setText("正在加载...");
		} else {
			mProgressBar.setVisibility(GONE);
			mTextView.setText("上拉加载更多");
		}
	}

	public int getState() {
		return mState;
	}

	public void hide() {
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void setFooterProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}

	public int getFooterHeight() {
		if (getVisibility() == GONE) {
			return 0;
		}
		measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		return getMeasuredHeight();
	}
}
