/*
 * Lists the students of a class with their attendance status and colours the status text by its
 * value. Rows come from mList, which ArrayListAdapter holds, and are inflated with mContext's
 * layout inflater.
 */
package com.android.activity.attendance.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.attendance.model.ClassAttInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

/**
 * 班级考勤适配器
 */

public class ClassRecordListAdapter extends ArrayListAdapter<ClassAttInfo> {
	public final class AttendanceListHolder {
		private TextView studentName;
		private TextView studentStatus;
	}

	public ClassRecordListAdapter(Activity context) {
		super(context);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AttendanceListHolder holder;
		// A recycled view without a tag is treated as new and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.attendance_class_record_list_item, null);
			holder = new AttendanceListHolder();

			holder.studentName = (TextView) convertView
					.findViewById(R.id.student_name);
			holder.studentStatus = (TextView) convertView
					.findViewById(R.id.student_status);
			convertView.setTag(holder);
		} else {
			holder = (AttendanceListHolder) convertView.getTag();
		}
		ClassAttInfo info;
		// A position that mList cannot supply makes getView return null instead of a row.
		try {
			info = mList.get(position);
		} catch (Exception e) {
			return null;
		}
		// Whenever attendanceStatus is null it is filled from status. This writes into the item
		// itself, so later binds see the copied value.
		if (info.getStatus() == null && info.getAttendanceStatus() == null) {
			info.setAttendanceStatus(info.getStatus());
		} else if (info.getAttendanceStatus() == null) {
			info.setAttendanceStatus(info.getStatus());
		}
		holder.studentName.setText(info.getUserName()
				.toString());
		// Appending "" turns a null status into the text "null".
		holder.studentStatus.setText(info.getAttendanceStatus() + "");
		// Rows that still have no status skip colouring.
		if (info.getAttendanceStatus() == null)
			return convertView;
		// Five status texts get their own colour: normal, leave, late, left early and absent
		// without leave. Any other text keeps the colour the view already had.
		if (info.getAttendanceStatus().toString().equals("正常"))
			holder.studentStatus.setTextColor(Color.parseColor("#00aced"));
		if (info.getAttendanceStatus().toString().equals("请假"))
			holder.studentStatus.setTextColor(Color.parseColor("#34b536"));
		if (info.getAttendanceStatus().toString().equals("迟到"))
			holder.studentStatus.setTextColor(Color.parseColor("#26c3b9"));
		if (info.getAttendanceStatus().toString().equals("早退"))
			holder.studentStatus.setTextColor(Color.parseColor("#ff9f26"));
		if (info.getAttendanceStatus().toString().equals("旷课"))
			holder.studentStatus.setTextColor(Color.parseColor("#ff6e6e"));
		return convertView;
	}
}
