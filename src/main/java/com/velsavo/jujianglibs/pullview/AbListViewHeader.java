package com.velsavo.jujianglibs.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新的头部：状态文字、上次刷新时间和进度条
 */
public class AbListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private ProgressBar mProgressBar;
	private TextView mTipsTextView;
	private TextView mTimeTextView;
	private int mState = -1;
	private String mLastRefreshTime;

	public AbListViewHeader(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER);
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		row.addView(mProgressBar);
		LinearLayout texts = new LinearLayout(context);
		texts.setOrientation(VERTICAL);
		texts.setGravity(Gravity.CENTER);
		texts.setPadding(pad, 0, 0, 0);
		mTipsTextView = new TextView(context);
		mTimeTextView = new TextView(context);
		mTimeTextView.setTextSize(12);
		texts.addView(mTipsTextView);
		texts.addView(mTimeTextView);
		row.addView(texts);
		addView(row);
		setState(STATE_NORMAL);
	}

	public void setState(int state) {
		if (state == mState) {
			return;
		}
		mProgressBar.setVisibility(state == STATE_REFRESHING ? VISIBLE : INVISIBLE);
		if (state == STATE_NORMAL) {
			mTipsTextView.setText("下拉刷新");
		} else if (state == STATE_READY) {
			mTipsTextView.setText("松开刷新");
		} else if (state == STATE_REFRESHING) {
			mTipsTextView.setText("正在刷新...");
		}
		if (mLastRefreshTime != null) {
			mTimeTextView.setText("上次刷新：" + mLastRefreshTime);
			mTimeTextView.setVisibility(VISIBLE);
		} else {
			mTimeTextView.setVisibility(GONE);
		}
		mState = state;
	}

	public int getState() {
		return mState;
	}

	public void setRefreshTime() {
		mLastRefreshTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public void setHeaderProgressBarDrawable(Drawable drawable) {
		mProgressBar.setIndeterminateDrawable(drawable);
	}

	public int getHeaderHeight() {
		measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		return getMeasuredHeight();
	}
}
