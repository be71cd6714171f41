/*
 * Builds a bottom tab bar from a list of TabItem entries, each tab an icon above a label, all tabs
 * sharing the width equally. Clicking a tab marks it selected through setCurrentTab, then passes
 * its TabItem to the listener. Icon and label copy the tab's state, so selector drawables and
 * colours follow the selection. initData can be called again to rebuild the bar, and it selects
 * the first tab.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velsavo.jujianglibs.model.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页底部标签栏：每个标签是图标加文字，选中的标签处于 selected 状态
 */
public class JujiangTabHost extends LinearLayout {
	private final List<View> mTabViews = new ArrayList<View>();
	private OnTabClickListener mListener;

	public interface OnTabClickListener {
		void onTabClick(TabItem item);
	}

	public JujiangTabHost(Context context) {
		this(context, null);
	}

	public JujiangTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void initData(List<TabItem> tabs, OnTabClickListener listener) {
		mListener = listener;
		removeAllViews();
		mTabViews.clear();
		// Four dp of vertical padding, converted to pixels.
		int pad = (int) (4 * getResources().getDisplayMetrics().density);
		for (final TabItem item : tabs) {
			LinearLayout tab = new LinearLayout(getContext());
			tab.setOrientation(VERTICAL);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, pad, 0, pad);
			ImageView icon = new ImageView(getContext());
			icon.setImageResource(item.imageResId);
			icon.setDuplicateParentStateEnabled(true);
			TextView label = new TextView(getContext());
			label.setText(item.lableResId);
			label.setTextSize(12);
			label.setGravity(Gravity.CENTER);
			label.setDuplicateParentStateEnabled(true);
			tab.addView(icon);
			tab.addView(label);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The clicked view's index in mTabViews equals its position in the list passed
					// to initData.
					setCurrentTab(mTabViews.indexOf(v));
					if (mListener != null) {
						mListener.onTabClick(item);
					}
				}
			});
			// Zero width with weight 1 splits the bar's width evenly among the tabs.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mTabViews.add(tab);
		}
		// With an empty list there is no tab, and this selects nothing.
		setCurrentTab(0);
	}

	public void setCurrentTab(int index) {
		// Only the tab at index is selected. An out-of-range index clears the selection on every
		// tab.
		for (int i = 0; i < mTabViews.size(); i++) {
			mTabViews.get(i).setSelected(i == index);
		}
	}
}
