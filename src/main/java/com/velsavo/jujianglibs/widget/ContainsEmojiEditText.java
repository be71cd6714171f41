/*
 * Blocks emoji in an EditText by adding one InputFilter after any existing filters, such as a
 * length limit set in XML, when the view is built.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 不允许输入表情符号的输入框
 */
public class ContainsEmojiEditText extends AppCompatEditText {

	public ContainsEmojiEditText(Context context) {
		super(context);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		InputFilter[] old = getFilters();
		InputFilter[] filters = new InputFilter[old.length + 1];
		System.arraycopy(old, 0, filters, 0, old.length);
		filters[old.length] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				for (int i = start; i < end; i++) {
					// One emoji rejects the whole inserted text, e.g. pasting "ok" followed by an
					// emoji discards "ok" too.
					if (isEmojiCharacter(source.charAt(i))) {
						Toast.makeText(getContext(), "不支持输入表情", Toast.LENGTH_SHORT).show();
						return "";
					}
				}
				// null tells the framework to accept the source unchanged.
				return null;
			}
		};
		setFilters(filters);
	}

	/** 代理对（表情等补充平面字符）及符号区字符视为表情 */
	private static boolean isEmojiCharacter(char c) {
		// A supplementary character arrives as two surrogate chars, so checking single chars is
		// enough to catch it.
		return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || c == 0xFE0F;
	}
}
