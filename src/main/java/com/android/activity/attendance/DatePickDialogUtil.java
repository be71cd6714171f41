package com.android.activity.attendance;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框：opens at the given "yyyy-MM-dd" date and writes the picked date, in the same form,
 * into the field.
 */
public class DatePickDialogUtil {
	private static final String FORMAT = "yyyy-MM-dd";
	private final Activity activity;
	private final String initDateTime;

	public DatePickDialogUtil(Activity activity, String initDateTime) {
		this.activity = activity;
		this.initDateTime = initDateTime;
	}

	public DatePickerDialog dateTimePicKDialog(final EditText inputDate) {
		Calendar calendar = Calendar.getInstance();
		if (initDateTime != null) {
			try {
				// SimpleDateFormat is lenient by default, so an out-of-range day rolls into the
				// next month instead of throwing. A new formatter is built per call because
				// SimpleDateFormat is not thread-safe.
				calendar.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(initDateTime));
			} catch (ParseException e) {
				// 无法解析时从今天开始
			}
		}
		DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				// The month from DatePicker is 0-based, like Calendar's, so it is passed through
				// unchanged. The time-of-day fields keep the current time, but the format drops
				// them.
				picked.set(year, month, dayOfMonth);
				inputDate.setText(new SimpleDateFormat(FORMAT, Locale.CHINA).format(picked.getTime()));
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// The dialog is already shown here. The return value is only for the caller to keep or
		// dismiss.
		dialog.show();
		return dialog;
	}

	/**
	 * 比较开始、结束日期（yyyy-MM-dd）：true when the start is not after the end; dates that cannot be
	 * read count as in order.
	 */
	public static boolean timeComp(String startTime, String endTime) {
		// A missing start or end date never blocks the caller.
		if (startTime == null || endTime == null) {
			return true;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.CHINA);
			// Equal dates count as in order, so a one-day range is accepted.
			return !format.parse(startTime).after(format.parse(endTime));
		} catch (ParseException e) {
			return true;
		}
	}
}
