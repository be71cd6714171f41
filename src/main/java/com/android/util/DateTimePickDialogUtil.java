/*
 * Three public overloads delegate to one private builder that fills date and time pickers, then
 * shows the dialog before returning it. The starting moment comes from the target view's text,
 * else from initDateTime, else the current time, each tried through parse. Confirming writes the
 * picked moment to the view in RESULT_FORMAT and reveals deleteView when one was given.
 */
package com.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择对话框：选定后把 yyyy-MM-dd HH:mm 写入输入框
 */
public class DateTimePickDialogUtil {
	/** 写入输入框的格式 */
	public static final String RESULT_FORMAT = "yyyy-MM-dd HH:mm";
	private final Activity activity;
	private final String initDateTime;

	/**
	 * @param initDateTime 初始时间，如“2016年03月05日  09:30”
	 */
	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public AlertDialog dateTimePicKDialog(TextView inputDate) {
		return dateTimePicKDialog(inputDate, null, true);
	}

	public AlertDialog dateTimePicKDialog(TextView inputDate, boolean cancelable) {
		return dateTimePicKDialog(inputDate, null, cancelable);
	}

	/**
	 * @param deleteView 选定时间后显示（用于清除时间的按钮）
	 */
	public AlertDialog dateTimePicKDialog(TextView inputDate, View deleteView) {
		return dateTimePicKDialog(inputDate, deleteView, true);
	}

	private AlertDialog dateTimePicKDialog(final TextView inputDate, final View deleteView, boolean cancelable) {
		Calendar calendar = Calendar.getInstance();
		// The view's own text wins, so reopening the dialog starts from the last value set.
		Date init = parse(inputDate.getText() == null ? null : inputDate.getText().toString());
		if (init == null) {
			init = parse(initDateTime);
		}
		if (init != null) {
			calendar.setTime(init);
		}
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		// Calendar.MONTH and DatePicker both count months from 0, so the value passes through
		// unchanged; no listener is needed because the pickers are read only on confirm.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		timePicker.setMinute(calendar.get(Calendar.MINUTE));
		layout.addView(datePicker);
		layout.addView(timePicker);

		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(initDateTime)
				.setView(layout)
				.setCancelable(cancelable)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Calendar c = Calendar.getInstance();
						// Example: 2016, month 2, day 5, 9:30 is written as "2016-03-05 09:30";
						// seconds are set to 0 and the format shows none.
						c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getHour(), timePicker.getMinute(), 0);
						inputDate.setText(new SimpleDateFormat(RESULT_FORMAT, Locale.getDefault()).format(c.getTime()));
						if (deleteView != null) {
							deleteView.setVisibility(View.VISIBLE);
						}
					}
				})
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
		return dialog;
	}

	private static Date parse(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		// Collapsing whitespace lets "2016年03月05日  09:30", with two spaces, match the single-space
		// pattern.
		String t = time.trim().replaceAll("\\s+", " ");
		// Patterns with a time come before the date-only one, because parse need not consume the
		// whole text and the date-only pattern would accept a string with a time and drop it.
		String[] patterns = {RESULT_FORMAT, "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日"};
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.getDefault()).parse(t);
			} catch (Exception e) {
				// 尝试下一种格式
			}
		}
		return null;
	}
}
