/*
 * Draws one row per ClassAttInfo with the class name, an "attended/total" count and a horizontal
 * progress bar scaled to that total. Rows are reused through the tag of the convert view, which
 * holds an AttendanceListHolder, and the data comes from the base adapter's mList.
 */
package com.android.activity.attendance.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.activity.attendance.model.ClassAttInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

public class AllRecordListAdapter extends ArrayListAdapter<ClassAttInfo> {

	public AllRecordListAdapter(Activity context) {
		super(context);
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		AttendanceListHolder holder = null;
		// Also inflates when a reused view has no tag, so every row used below has a holder.
		if (convertView == null || convertView.getTag() == null) {
			view = mContext.getLayoutInflater().inflate(
					R.layout.attendance_all_record_list_item, null);
			holder = new AttendanceListHolder();
			holder.className = (TextView) view.findViewById(R.id.tv_class_name);
			holder.sumNumber = (TextView) view.findViewById(R.id.class_status_num);
			holder.studanceprocess = (ProgressBar) view.findViewById(R.id.progress_horizontal_record);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AttendanceListHolder) view.getTag();
		}

		ClassAttInfo item;
		// Any exception from get, such as an index outside mList, makes this row null instead of a
		// thrown error.
		try {
			item = mList.get(position);
		} catch (Exception e) {
			return null;
		}

		holder.className.setText(item.getClassName().toString());
		holder.sumNumber.setText(item.getAttendNum() + "/" + item.getTotalNum());
		// Max is set before progress so the bar fits this row's total even when a reused row had a
		// smaller max. For example, 18 of 30 attended shows "18/30" and a bar 60% full.
		holder.studanceprocess.setMax(item.getTotalNum());
		holder.studanceprocess.setProgress(item.getAttendNum());

		return view;
	}

	/**
	 * Caches the three child views of a row so findViewById runs only when a row is first
	 * inflated.
	 */
	public final class AttendanceListHolder {
		private TextView className;
		private TextView sumNumber;
		private ProgressBar studanceprocess;
	}

}
