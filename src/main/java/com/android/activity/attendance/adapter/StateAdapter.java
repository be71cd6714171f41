/*
 * Feeds a grid of SchoolDepartBean full names in which one cell is marked selected and the grid
 * shows either its first row of three cells or all of them. clickTemp holds the selected index,
 * starting at 0, and isExpande holds the mode. Each setter calls notifyDataSetChanged only when it
 * changes something, and getCount and getView read both fields to decide what is drawn.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.attendance.model.SchoolDepartBean;
import com.velsavo.android.R;

import java.util.List;

public class StateAdapter extends BaseAdapter {

	private List<SchoolDepartBean> departmentlist;
	private Context context;
	private int clickTemp = 0;
	private boolean isExpande = false;
	private final int COLUMNS = 3;

	public StateAdapter(Context context,
			List<SchoolDepartBean> departmentlist) {
		this.context = context;
		this.departmentlist = departmentlist;
	}
	
	/**
	 * 设置选中的item
	 * @param position
	 */
	public void setSeclection(int position) {
		// Positions at or past the end of the list are ignored, so the previous selection stays.
		if(departmentlist != null && (position < departmentlist.size())){
			clickTemp = position;
			notifyDataSetChanged();
		}
	}

	/**
	 * 获取选中的Item
	 * @return
	 */
	public int getSelection() {
		return clickTemp;
	}
	
	/**
	 * 设置显示单行or全部
	 * @param expande
	 */
	public void setExpandeEnable(boolean expande) {
		if(isExpande != expande){
			isExpande = expande;
			notifyDataSetChanged();
		}
	}
	
	public boolean isExpande() {
		return isExpande;
	}
	
	/**
	 * Empties the very list object passed to the constructor, so the caller's list is cleared too;
	 * the selected index is not reset.
	 */
	public void clearlist(){
		if(departmentlist != null){
			departmentlist.clear();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if(departmentlist == null){
			return 0;
		}else{
			// Collapsed, the count is capped at COLUMNS: 5 departments give 3 and 2 give 2;
			// expanded, 5 give 5.
			if(!isExpande && departmentlist.size() > COLUMNS){
				return COLUMNS;
			}else{
				return departmentlist.size();
			}
		}
	}

	@Override
	public SchoolDepartBean getItem(int position) {
		if(departmentlist != null && (position < departmentlist.size())){
			return departmentlist.get(position);
		}else{
			return null;
		}
	}
	
	public SchoolDepartBean getSelectItem(){
		return getItem(getSelection());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView mItem;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.attendance_gridview_grade_item, null);
			holder.mItem = (TextView) convertView
					.findViewById(R.id.gridview_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Position 2 is the last cell of the first row of COLUMNS; cells after it are shown only
		// when expanded.
		if(isExpande || position<=2){
			if(getItem(position) != null){
				holder.mItem.setText(getItem(position).getFullName());
			}
			// Both branches set colour and background, so a recycled cell never keeps an old
			// highlight.
			if (clickTemp == position) {
				holder.mItem.setTextColor(0Xffffffff);
				holder.mItem
						.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
			} else {
				holder.mItem.setTextColor(context.getResources()
						.getColorStateList(R.color.attendance_grade_item_textcolor_selector));
				holder.mItem
						.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
			}
			holder.mItem.setVisibility(View.VISIBLE);
		}else{
			holder.mItem.setVisibility(View.GONE);
		}
		return holder.mItem;
	}

}
