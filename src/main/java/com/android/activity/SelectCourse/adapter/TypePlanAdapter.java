/*
 * Grid adapter for TypeParamInfoBean items: it shows each name in attendance_gridview_grade_item
 * and marks one selected cell with white text and the pressed background.
 */
package com.android.activity.SelectCourse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.android.activity.SelectCourse.model.TypeParamInfoBean;
import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

public class TypePlanAdapter extends MyBaseAdapter<TypeParamInfoBean>{
	
	/**
	 * Selected position; it stays -1 until setSeclection picks a cell.
	 */
	private int clickTemp = -1;
	public TypePlanAdapter(Context context, List<TypeParamInfoBean> datas) {
		super(context, datas);
	}
	/**
	 * A null list or a position at or past the size is ignored. A negative position passes the
	 * check and leaves no cell highlighted.
	 */
	public void setSeclection(int position) {
		if (datas == null)
			return;
		if (position < datas.size()) {
			clickTemp = position;
			notifyDataSetChanged();
		}
	}
	public TypeParamInfoBean getCurrentSelect(){
		return getItem(clickTemp);
	}
	public int getSeclection() {
		return clickTemp;
	}
	@Override
	public void getItemView(int position,View convertView,ViewHolder holder,TypeParamInfoBean bean) {
		TextView text=(TextView) holder.getView(R.id.gridview_item);
		text.setText(bean.getName());
		
		// Every other cell is reset to the selector color and background, so a recycled view does
		// not keep an old highlight.
		if(clickTemp==position){
			text.setTextColor(Color.WHITE);
			text.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
		}
		else{
			text.setTextColor(mContext.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
			text.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
		}
	}
	@Override
	public int getItemResource() {
		return R.layout.attendance_gridview_grade_item;
	}
	

}
