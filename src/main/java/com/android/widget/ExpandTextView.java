/*
 * Vertical layout holding a content TextView capped at six lines and a toggle below it that
 * switches between the cap and no limit. setText resets to the collapsed state, then after layout
 * shows the toggle only when the text needs more than six lines.
 */
package com.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 长文本默认只显示几行，下方“全文/收起”切换
 */
public class ExpandTextView extends LinearLayout {
	private static final int MAX_LINES = 6;
	private final TextView contentText;
	private final TextView textPlus;
	private boolean expanded = false;

	public ExpandTextView(Context context) {
		this(context, null);
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		contentText = new TextView(context);
		textPlus = new TextView(context);
		textPlus.setTextColor(0xFF576B95);
		textPlus.setText("全文");
		textPlus.setVisibility(GONE);
		textPlus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				expanded = !expanded;
				contentText.setMaxLines(expanded ? Integer.MAX_VALUE : MAX_LINES);
				textPlus.setText(expanded ? "收起" : "全文");
			}
		});
		addView(contentText);
		addView(textPlus);
	}

	public void setText(CharSequence content) {
		expanded = false;
		contentText.setMaxLines(MAX_LINES);
		contentText.setText(content);
		textPlus.setText("全文");
		// Shown at once for non-empty text as a first guess; the posted check below corrects it
		// once the text has been laid out.
		textPlus.setVisibility(TextUtils.isEmpty(content) ? GONE : VISIBLE);
		contentText.post(new Runnable() {
			@Override
			public void run() {
				// Runs in a posted task because the line count is only known after the text has
				// been laid out.
				textPlus.setVisibility(contentText.getLineCount() > MAX_LINES ? VISIBLE : GONE);
			}
		});
	}

	public CharSequence getText() {
		return contentText.getText();
	}
}
