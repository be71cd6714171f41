/*
 * Lists grade names for selection, adding "级" to every entry except the first.
 */
package com.android.activity.oa.dutycheck.adapter;

import android.content.Context;
import android.view.View;

import com.android.activity.attendance.model.GradeClass;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ChooseGradeAdapter extends MyBaseAdapter<GradeClass>{

	public ChooseGradeAdapter(Context context, List<GradeClass> data) {
		super(context, data);
	}
	
	@Override
	public void getItemView(int position, View view, ViewHolder holder, GradeClass gc) {
		if(gc != null){
			StringBuffer sb = new StringBuffer();
			sb.append(gc.getGradeName());
			//给定义项加“级”
			if(position != 0){
				sb.append("级");
			}
			holder.setText(R.id.tv_name, sb.toString());
		}
	}

	@Override
	public int getItemResource() {
		return R.layout.choose_grade_item;
	}
}
