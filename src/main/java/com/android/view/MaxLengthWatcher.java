/*
 * TextWatcher that caps an EditText at maxLen characters, shows the count as "length/maxLen" in
 * numberView, and enables the button only when the text has non-blank content. All of this is done
 * in afterTextChanged.
 */
package com.android.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 限制输入长度：超出部分截掉，字数显示为“已输入/上限”，没有内容时提交按钮不可用
 */
public class MaxLengthWatcher implements TextWatcher {
	private final int maxLen;
	private final EditText editText;
	private final Button button;
	private final TextView numberView;

	public MaxLengthWatcher(int maxLen, EditText editText, Button button, TextView numberView) {
		this.maxLen = maxLen;
		this.editText = editText;
		this.button = button;
		this.numberView = numberView;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > maxLen) {
			// Cuts off the overflow, so pasting 12 characters with maxLen 10 keeps the first 10.
			// This edit calls afterTextChanged again, and by then the length is within the limit.
			s.delete(maxLen, s.length());
			editText.setSelection(maxLen);
		}
		numberView.setText(s.length() + "/" + maxLen);
		// Text made only of whitespace counts as empty, so the button stays disabled.
		button.setEnabled(s.toString().trim().length() > 0);
	}
}
