/*
 * Shows staff rows with photo, name and department, using the same row layout as
 * TeacherAttendanceDetailAdapter but with no filtering or highlighting.
 */
package com.android.activity.principal.adapter;

import android.content.Context;
import android.view.View;

import com.android.bean.TeacherAttendanceListlInfoBean;
import com.android.util.Tools;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 个人考勤列表
 */
public class TeacherAttendanceListAdapter extends MyBaseAdapter<TeacherAttendanceListlInfoBean> {

	public TeacherAttendanceListAdapter(Context context, List<TeacherAttendanceListlInfoBean> list) {
		super(context, list);
	}

	/**
	 * The photo path goes through Tools.getCommpleteAddress before holder.setHead loads it; name
	 * and department are set as plain text.
	 */
	@Override
	public void getItemView(int position, View view,
			com.velsavo.jujianglibs.util.MyBaseAdapter<TeacherAttendanceListlInfoBean>.ViewHolder holder,
			TeacherAttendanceListlInfoBean item) {

		// 头像
		holder.setHead(R.id.attendance_details_photo, Tools.getCommpleteAddress(item.getChangeUserImg()));
		// 名字
		holder.setText(R.id.attendance_details_name, item.getUserName());
		// 部门
		holder.setText(R.id.attendance_details_group, item.getDeptName());
	}

	@Override
	public int getItemResource() {
		return R.layout.attendance_details_list_item;
	}
}
