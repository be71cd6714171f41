/*
 * Lists the teachers of a department with an attendance status and colours the status by its text.
 * It reuses the class record row layout, so the student_name view shows the teacher's name. Data
 * comes from mList, which ArrayListAdapter holds.
 */
package com.android.activity.attendance.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.attendance.model.DepartmentRecord;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

public class DepartmentRecordListAdapter extends ArrayListAdapter<DepartmentRecord> {
	public final class AttendanceListHolder{
		private TextView teacherName;
		private TextView studentStatus;
	}
	
	public DepartmentRecordListAdapter(Activity context) {
		super(context);
	}
	
	public View getView(int position, View convertView, ViewGroup parent){		
		AttendanceListHolder holder;
		// A missing tag means the view cannot be reused as is, so a fresh row is inflated.
		if(convertView == null || convertView.getTag() == null){			
			convertView = mContext.getLayoutInflater().inflate(R.layout.attendance_class_record_list_item, null);
			holder = new AttendanceListHolder();
			
			holder.teacherName = (TextView)convertView.findViewById(R.id.student_name);
			holder.studentStatus = (TextView)convertView.findViewById(R.id.student_status);
			convertView.setTag(holder);
		}else {
			holder = (AttendanceListHolder) convertView.getTag();
		}
		DepartmentRecord info;
		try{
			// If mList cannot supply the position, getView returns null.
			info = mList.get(position);
		}catch(Exception e){
			return null;
		}
		// getTeacherName and getStatusName must not be null, because toString is called on them.
		holder.teacherName.setText(info.getTeacherName().toString());
		holder.studentStatus.setText(info.getStatusName() + "");
		// Four status texts get colours: normal, leave, absent and class swapped. Any other value
		// keeps the current colour.
		if(info.getStatusName().toString().equals("正常"))
			holder.studentStatus.setTextColor(Color.parseColor("#00aced"));
		if(info.getStatusName().toString().equals("请假"))
			holder.studentStatus.setTextColor(Color.parseColor("#34b536"));
		if(info.getStatusName().toString().equals("缺勤"))
			holder.studentStatus.setTextColor(Color.parseColor("#ff6e6e"));
		if(info.getStatusName().toString().equals("调课"))
			holder.studentStatus.setTextColor(Color.parseColor("#ff9f26"));
		return convertView;
	}
}
