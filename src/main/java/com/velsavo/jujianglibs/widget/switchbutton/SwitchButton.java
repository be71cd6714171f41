/*
 * A subclass of the platform Switch whose three view constructors pass through unchanged, so
 * checked state and listeners behave exactly as in Switch.
 */
package com.velsavo.jujianglibs.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮（选中状态与 CompoundButton 相同：setChecked / isChecked / OnCheckedChangeListener）
 */
public class SwitchButton extends Switch {

	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
