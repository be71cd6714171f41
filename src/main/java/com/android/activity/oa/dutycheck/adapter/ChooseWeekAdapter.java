/*
 * Shows each given string unchanged in the tv_name text view of its row.
 */
package com.android.activity.oa.dutycheck.adapter;

import android.content.Context;
import android.view.View;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class ChooseWeekAdapter extends MyBaseAdapter<String>{

	public ChooseWeekAdapter(Context context, List<String> data) {
		super(context, data);
	}
	
	@Override
	public void getItemView(int position, View view, ViewHolder holder, String s) {
        holder.setText(R.id.tv_name,s);
	}

	/**
	 * Layout that supplies the tv_name view filled in getItemView.
	 */
	@Override
	public int getItemResource() {
		return R.layout.choose_week_item;
	}
}
