/*
 * Shows a bottom popup with one wheel for picking a homework completion time and reports the
 * choice through OnCompleteTimeSelect. The wheel shows display strings, while a parallel value
 * array at the same indices supplies what Done passes to the callback. The selected index lives in
 * mMinutesIndex, which is set when a scroll ends or by setTime and cleared to 0 by show before
 * each display.
 */
package com.android.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.widget.DateTimeAdapter;
import com.velsavo.jujianglibs.widget.OnWheelScrollListener;
import com.velsavo.jujianglibs.widget.WheelView;

public class HomeWorkCompleteTimePick {
	private Resources mRes;
	private OnCompleteTimeSelect onCompleteTimeSelect;
	private Context mContext;
	private WheelView mMinutesView;
	private PopupWindow mPop;
	private TextView mBtnCancel;
	private TextView mBtnDone;

	/**
	 * The two arrays must line up item for item, because the wheel index taken from the display
	 * array is used to index the value array.
	 */
	private String[] mMinutesList, mMinutesValue;
	private int mMinutesIndex;

	private DateTimeAdapter mMinutesAdapter;

	public HomeWorkCompleteTimePick(Context context,
			OnCompleteTimeSelect onCompleteTimeSelect) {
		this.mRes = context.getResources();
		this.mContext = context;
		this.onCompleteTimeSelect = onCompleteTimeSelect;
		init();
	}

	private void init() {
		View popView = LayoutInflater.from(mContext).inflate(
				R.layout.homework_complete_time_pick, null);

		mMinutesView = (WheelView) popView.findViewById(R.id.minutes);

		mMinutesView.setShadowColor(0, 0, 0);
		mMinutesView.setDrawBackground(false);

		mMinutesList = mRes.getStringArray(R.array.homework_complete_time_string);
		mMinutesValue = mRes.getStringArray(R.array.homework_complete_time);
		mMinutesAdapter = new DateTimeAdapter(mContext, mMinutesList);
		mMinutesView.setViewAdapter(mMinutesAdapter);

		mBtnDone = (TextView) popView.findViewById(R.id.done);
		mBtnCancel = (TextView) popView.findViewById(R.id.cancel);

		mPop = new PopupWindow(popView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);

		// 不遮挡输入法面板
		mPop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		mPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置窗口可获取焦点
		mPop.setFocusable(true);
		// 设置外部可点击
		mPop.setOutsideTouchable(true);
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		mPop.setBackgroundDrawable(new BitmapDrawable());
		// PopupWindow 动画
		mPop.setAnimationStyle(R.style.popwin_anim_style);

		mMinutesView
				.addScrollingListener(new OnWheelScrollListener() {
					@Override
					public void onScrollingFinished(WheelView wheel) {
						// The index is read only when scrolling finishes, so Done uses the last
						// settled position.
						mMinutesIndex = wheel.getCurrentItem();

					}

					@Override
					public void onScrollingStarted(WheelView wheel) {
					}
				});

		mBtnDone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onCompleteTimeSelect != null) {
					// Sends the value string, not the displayed label, and then closes the popup;
					// with no listener it only closes.
					onCompleteTimeSelect.OnCompleteTimeSelect(mMinutesValue[mMinutesIndex]);
				}
				dismiss();
			}
		});
		mBtnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Selects the first entry whose value equals mTime; an empty or unmatched time leaves the
	 * selection unchanged. Because show resets to the first item, call this after show to
	 * preselect a value.
	 */
	public void setTime(String mTime) {
		if (TextUtils.isEmpty(mTime)){
			return ;
		}
		for(int i = 0; i < mMinutesValue.length;i++){
			if(mMinutesValue[i].equals(mTime)){
				mMinutesIndex = i;
				mMinutesView.setCurrentItem(mMinutesIndex);
				break;
			}
		}
	}

	public void show(View window) {
		// Ignored while the popup is already showing, so an open popup keeps its current
		// selection.
		if (mPop != null && !mPop.isShowing()) {
			reset();
			mPop.showAtLocation(window, Gravity.BOTTOM, 0, 0);
		}
	}

	public void dismiss() {
		if (mPop != null && mPop.isShowing()) {
			mPop.dismiss();
		}
	}

	private void reset() {
		mMinutesIndex = 0;
		mMinutesView.setCurrentItem(mMinutesIndex);
	}

	/**
	 * 点击完成回调
	 * 
	 */
	public interface OnCompleteTimeSelect {
		/**
		 * @param timeStr
		 */
		void OnCompleteTimeSelect(String timeStr);
	}
}
