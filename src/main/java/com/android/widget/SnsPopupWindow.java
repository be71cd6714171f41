/*
 * Builds a gray horizontal bar with one text button per entry that mActionItems holds at
 * construction, fixed to 赞 and 评论. A tap dismisses the popup, then reports the item and its index
 * to the listener set through setmItemClickListener. showPopupWindow opens the bar to the left of
 * an anchor view, or closes it if it is already open.
 */
package com.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.im.bean.ActionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的“赞 / 评论”弹出菜单，显示在按钮左侧
 */
public class SnsPopupWindow extends PopupWindow {
	private final List<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private final LinearLayout mLayout;
	private OnItemClickListener mItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(ActionItem item, int position);
	}

	public SnsPopupWindow(Context context) {
		super(context);
		mLayout = new LinearLayout(context);
		mLayout.setBackgroundColor(Color.parseColor("#4C5154"));
		mActionItems.add(new ActionItem("赞"));
		mActionItems.add(new ActionItem("评论"));
		// 12dp in pixels: at density 2.0 pad is 24, giving 24px side padding and 12px top and
		// bottom padding.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		for (int i = 0; i < mActionItems.size(); i++) {
			final int position = i;
			TextView item = new TextView(context);
			item.setText(mActionItems.get(i).mTitle);
			item.setTextColor(Color.WHITE);
			item.setGravity(Gravity.CENTER);
			item.setPadding(pad, pad / 2, pad, pad / 2);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(mActionItems.get(position), position);
					}
				}
			});
			mLayout.addView(item);
		}
		setContentView(mLayout);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * Returns the live list, but buttons are created only in the constructor, so items added later
	 * get no button.
	 */
	public List<ActionItem> getmActionItems() {
		return mActionItems;
	}

	public void setmItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	/** 在 parent 左侧显示，已显示时关闭 */
	public void showPopupWindow(View parent) {
		if (isShowing()) {
			dismiss();
			return;
		}
		// Measures before showing because the position needs the popup's size; UNSPECIFIED used as
		// a whole spec sets no size limit, so the natural size is taken.
		mLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int[] location = new int[2];
		parent.getLocationOnScreen(location);
		// Puts the popup's right edge on the anchor's left edge and centers it vertically: a popup
		// 40px tall beside a 60px anchor at y 100 gives y = 100 - (40 - 60) / 2 = 110.
		showAtLocation(parent, Gravity.NO_GRAVITY, location[0] - mLayout.getMeasuredWidth(),
				location[1] - (mLayout.getMeasuredHeight() - parent.getHeight()) / 2);
	}
}
