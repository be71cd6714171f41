/*
 * Styles its RadioButton children as one joined segmented control. updateBackground gives each
 * child a state-list background: filled with the tint colour when checked, unfilled otherwise, and
 * outlined in the tint either way. Only the first and last child get rounded outer corners. Radio
 * buttons also lose their circle and get text colours for both states. This runs after inflation
 * and on tint changes, so children added in code need a manual call.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 分段选择（iOS 风格）：横向排列的 RadioButton，选中项填充主色
 */
public class SegmentedGroup extends RadioGroup {
	private int mTintColor = Color.parseColor("#2AA4F4");
	private int mCheckedTextColor = Color.WHITE;

	public SegmentedGroup(Context context) {
		this(context, null);
	}

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		updateBackground();
	}

	public void setTintColor(int tintColor) {
		mTintColor = tintColor;
		updateBackground();
	}

	/** 子项增删后重新设置各段的背景（首尾段圆角） */
	public void updateBackground() {
		float radius = 5 * getResources().getDisplayMetrics().density;
		int stroke = (int) getResources().getDisplayMetrics().density;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// With three children, the first gets left corners, the last gets right corners and
			// the middle gets none. A single child gets all four.
			float l = i == 0 ? radius : 0, r = i == count - 1 ? radius : 0;
			// Radii come in x/y pairs per corner, in the order top-left, top-right, bottom-right,
			// bottom-left.
			float[] radii = { l, l, r, r, r, r, l, l };
			StateListDrawable drawable = new StateListDrawable();
			drawable.addState(new int[] { android.R.attr.state_checked }, segment(radii, stroke, mTintColor));
			drawable.addState(new int[] {}, segment(radii, stroke, Color.TRANSPARENT));
			child.setBackground(drawable);
			// Checked text uses mCheckedTextColor, and unchecked text uses the tint.
			if (child instanceof RadioButton) {
				((RadioButton) child).setButtonDrawable(null);
				((RadioButton) child).setTextColor(new ColorStateList(
						new int[][] { { android.R.attr.state_checked }, {} },
						new int[] { mCheckedTextColor, mTintColor }));
			}
		}
	}

	private GradientDrawable segment(float[] radii, int stroke, int fill) {
		GradientDrawable d = new GradientDrawable();
		d.setCornerRadii(radii);
		d.setStroke(stroke, mTintColor);
		d.setColor(fill);
		return d;
	}
}
