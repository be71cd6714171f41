/*
 * Binds each student's school entry or exit record to a row through MyBaseAdapter's holder
 * helpers. Each row shows the student's photo, name, sign time, address and remark.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.attendance.model.StudentClassAccessInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;
import com.velsavo.jujianglibs.util.UrlTools;

import java.util.List;

public class ClassesStudentAccessAdapter extends MyBaseAdapter<StudentClassAccessInfoBean>{
	private final  String IN_SCHOOL = "0";
	private final  String OUT_SCHOOL = "1";
	private final  String IN_SCHOOL_UP = "2";
	private final  String OUT_SCHOOL_UP = "3";

	public ClassesStudentAccessAdapter(Context context,
			List<StudentClassAccessInfoBean> list) {
		super(context, list);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_student_school_access;
	}
	
	@Override
	public void getItemView(int positon, View convertView,
			ViewHolder holder, StudentClassAccessInfoBean bean) {
		// The stored photo path goes through UrlTools.getCommpleteAddress before setHead loads it
		// into the avatar view.
		holder.setHead(R.id.civ_student_icon, UrlTools.getCommpleteAddress(bean.getStudentPhoto()));
		holder.setText(R.id.tv_student_name, bean.getStudentName());
		holder.setText(R.id.tv_sign_time,bean.getAddTime());
		holder.setText(R.id.tv_sign_address,bean.getAddress());
		holder.setText(R.id.tv_sign_remark,bean.getRemark());
	}

}
