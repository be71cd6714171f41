/*
 * Horizontal bar of toggle buttons, one per supplied view. Tapping a button shows its view in a
 * popup below the bar and checks that button; tapping the same button again, or calling
 * onPressBack, closes it. open closes any current popup first, so at most one is shown. Any
 * dismissal unchecks every button. Views that implement ViewBaseAction get show when opened and
 * hide when closed through onPressBack.
 */
package com.android.expandview.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选栏：每个标签一个按钮，点击后在其下方展开对应的选择视图，再点或返回时收起
 */
public class ExpandTabView extends LinearLayout {
	private final List<ToggleButton> mToggleButtons = new ArrayList<ToggleButton>();
	private final List<View> mViews = new ArrayList<View>();
	private PopupWindow mPopupWindow;
	/**
	 * -1 until the first open; after that it keeps the last opened index even once the popup
	 * closes.
	 */
	private int mSelectPosition = -1;

	public ExpandTabView(Context context) {
		this(context, null);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * 设置标签文字和各自展开的视图；showDivider 为 true 时标签之间有分隔线
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray, boolean showDivider) {
		// Clears the old buttons and views first, so calling this again replaces the bar instead
		// of adding to it.
		removeAllViews();
		mToggleButtons.clear();
		mViews.clear();
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			ToggleButton button = new ToggleButton(getContext());
			// The number of buttons follows viewArray: missing labels become empty text and extra
			// labels are ignored.
			String text = i < textArray.size() ? textArray.get(i) : "";
			button.setText(text);
			// A ToggleButton shows textOn or textOff depending on its state, so setting both keeps
			// the label unchanged when the button is checked.
			button.setTextOn(text);
			button.setTextOff(text);
			button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The same tab with its popup showing closes it. Every other case opens,
					// including the same tab after its popup was closed.
					if (mSelectPosition == position && mPopupWindow != null && mPopupWindow.isShowing()) {
						onPressBack();
					} else {
						open(position);
					}
				}
			});
			if (showDivider && i > 0) {
				View divider = new View(getContext());
				divider.setBackgroundColor(Color.LTGRAY);
				// A 1px divider goes before every button except the first.
				addView(divider, new LayoutParams(1, LayoutParams.MATCH_PARENT));
			}
			// Width 0 with weight 1 splits the bar evenly; three tabs each get a third.
			addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mToggleButtons.add(button);
			mViews.add(viewArray.get(i));
		}
	}

	private void open(int position) {
		// Closes any open popup first, calling hide on its view, so only one view is shown.
		onPressBack();
		mSelectPosition = position;
		View view = mViews.get(position);
		// A view can have only one parent, so it is detached from its earlier parent before the
		// new popup takes it.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		mPopupWindow.setOutsideTouchable(true);
		// Runs on every dismissal, including touches outside the popup, so the buttons uncheck
		// even when onPressBack isn't called.
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				for (CompoundButton button : mToggleButtons) {
					button.setChecked(false);
				}
			}
		});
		// The listener is already set, so a later dismissal unchecks this button again.
		mToggleButtons.get(position).setChecked(true);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		mPopupWindow.showAsDropDown(this);
	}

	/** 收起展开的视图；有展开的视图时返回 true */
	public boolean onPressBack() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
			// hide is called only here; a dismissal by touching outside runs just the uncheck
			// listener.
			if (mSelectPosition >= 0 && mViews.get(mSelectPosition) instanceof ViewBaseAction) {
				((ViewBaseAction) mViews.get(mSelectPosition)).hide();
			}
			return true;
		}
		return false;
	}

	public void setTitle(String title, int position) {
		// Out-of-range positions are ignored. The title goes into all three text slots so it stays
		// the same when the button is checked.
		if (position >= 0 && position < mToggleButtons.size()) {
			ToggleButton button = mToggleButtons.get(position);
			button.setText(title);
			button.setTextOn(title);
			button.setTextOff(title);
		}
	}

	public String getTitle(int position) {
		if (position >= 0 && position < mToggleButtons.size()) {
			return mToggleButtons.get(position).getText().toString();
		}
		// An out-of-range position returns an empty string, not null.
		return "";
	}
}
