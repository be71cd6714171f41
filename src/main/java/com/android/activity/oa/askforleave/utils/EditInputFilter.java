package com.android.activity.oa.askforleave.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 输入框数字过滤
 */
public class EditInputFilter implements InputFilter {
	
	Pattern pattern = Pattern.compile("[0-9]*");
	
	public static final int PONTINT_LENGTH = 3;
	public static final int MAX_VALUE = 999;

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
			int dend) {
		String oldString = dest.toString();
		System.out.println(oldString);

		// 删除操作不做处理
		if ("".equals(source.toString())) {
			// An empty source is a deletion; null keeps the platform's default change.
			return null;
		}
		Matcher matcher = pattern.matcher(source);
		// 如果该数字有小数点 那么可以输入任何非数字
		if (oldString.contains(".")) {

			// Once a dot exists, only digits are accepted; anything else, a second dot too, is
			// rejected by keeping the replaced range.
			if (!matcher.matches()) {
				return dest.subSequence(dstart, dend);
			}

		} else {
			// Digits with at most one dot are taken; anything else keeps the replaced range.
			if (!matcher.matches() && !source.toString().matches("[0-9]*\\.?[0-9]*")) {
				return dest.subSequence(dstart, dend);
			}
		}

		try {
			// 不能超过最大值
			if (!TextUtils.isEmpty(source.toString())) {
				// Checks the text as it reads with the new text in place of the replaced range.
				double temp = Double.parseDouble(oldString.substring(0, dstart) + source.toString() + oldString.substring(dend));
				if (temp > MAX_VALUE) {
					return dest.subSequence(dstart, dend);
				}
				if (temp == MAX_VALUE) {
					// 判断最大值后面还有没有操作
					if (source.toString().equals(".")) {
						return dest.subSequence(dstart, dend);
					}
				}
			}

		} catch (Exception ex) {

		}

		if (oldString.contains(".")) {

			// 小数位数限制
			int cha = dstart - oldString.indexOf(".");
			if (cha > PONTINT_LENGTH) {
				return dest.subSequence(dstart, dend);
			}
		}

		// null puts the new text in place of the replaced range.
		return null;
	}
}
