/*
 * Modal wait dialog with no title and content built in code: a white rounded panel holding a
 * spinning ProgressBar followed by the message. The window background is made transparent so only
 * the rounded panel shows.
 */
package com.android.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 带转圈和提示文字的等待对话框
 */
public class Dialog extends android.app.Dialog {

	public Dialog(Context context, String message) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This is 16dp in pixels, for example 48 at density 3; the same value pads the panel and
		// the message, and half of it is the corner radius.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(pad / 2f);
		layout.setBackground(bg);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(message);
		text.setPadding(pad, 0, 0, 0);
		layout.addView(text);
		setContentView(layout);
		if (getWindow() != null) {
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}
	}
}
