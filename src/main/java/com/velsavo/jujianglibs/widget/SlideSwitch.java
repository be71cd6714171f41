/*
 * Wraps the platform Switch so every checked-state change, whether from the user or from code,
 * reaches one SlideListener as open() or close(). setState() also reports when the requested state
 * already holds.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * 滑动开关：打开/关闭时回调 SlideListener
 */
public class SlideSwitch extends Switch {
	private SlideListener listener;

	public interface SlideListener {
		void open();

		void close();
	}

	public SlideSwitch(Context context) {
		this(context, null);
	}

	public SlideSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				notifyListener();
			}
		});
	}

	private void notifyListener() {
		if (listener != null) {
			if (isChecked()) {
				listener.open();
			} else {
				listener.close();
			}
		}
	}

	public boolean isOpen() {
		return isChecked();
	}

	public void setState(boolean isOpen) {
		// setChecked with an unchanged value fires no checked-change callback, so the listener is
		// told directly here.
		if (isChecked() == isOpen) {
			notifyListener();
		} else {
			setChecked(isOpen);
		}
	}

	public void setSlideListener(SlideListener listener) {
		this.listener = listener;
	}
}
