/*
 * Builds a bottom menu on BottomPushPopupWindow: an optional grey title, up to three choices from
 * a comma-separated string, then Cancel. The three choices map by index to the three listener
 * methods, and every tap dismisses the window.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 底部选择菜单：标题（可空）、最多三个选项（逗号分隔，默认“拍照,从相册选择”）和取消
 */
public class BottomPopupWindow extends BottomPushPopupWindow<String> {
	private OnPickTypeSelectListener mListener;

	public interface OnPickTypeSelectListener {
		/** 第一项 */
		void byCamera();

		/** 第二项 */
		void byAlbum();

		/** 第三项 */
		void threeItemOnClick();
	}

	/**
	 * title and items become the base class's iniData and temp, which the base constructor passes
	 * straight to generateCustomView.
	 */
	public BottomPopupWindow(Context context, String title, String items) {
		super(context, title, items);
	}

	@Override
	protected View generateCustomView(String title, String items) {
		// context is already set here because the base constructor assigns it before calling this
		// method.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = createItem(title);
			titleView.setTextColor(Color.GRAY);
			layout.addView(titleView);
		}
		// e.g. "A,B,C,D" shows A, B and C; an empty or null string shows the two defaults.
		String[] names = TextUtils.isEmpty(items) ? new String[] { "拍照", "从相册选择" } : items.split(",");
		for (int i = 0; i < names.length && i < 3; i++) {
			final int index = i;
			TextView item = createItem(names[i]);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						// Index 0 and index 1 each have their own method; index 2 goes to
						// threeItemOnClick.
						if (index == 0) {
							mListener.byCamera();
						} else if (index == 1) {
							mListener.byAlbum();
						} else {
							mListener.threeItemOnClick();
						}
					}
					// Dismisses even when no listener is set.
					dismiss();
				}
			});
			layout.addView(item);
		}
		// Cancel gets a 6 dp top gap so the grey background shows as a band above it.
		TextView cancel = createItem("取消");
		((LinearLayout.LayoutParams) cancel.getLayoutParams()).topMargin = (int) (6 * context.getResources().getDisplayMetrics().density);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		layout.addView(cancel);
		return layout;
	}

	private TextView createItem(String text) {
		TextView view = new TextView(context);
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		view.setText(text);
		view.setTextSize(16);
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, pad, 0, pad);
		view.setBackgroundColor(Color.WHITE);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 1 px bottom margin lets the grey layout background show as a divider between the
		// white rows.
		lp.bottomMargin = 1;
		view.setLayoutParams(lp);
		return view;
	}

	public void setOnPickTypeSelectListener(OnPickTypeSelectListener listener) {
		mListener = listener;
	}
}
