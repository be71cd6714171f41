/*
 * Drives a grid of SchoolDepartBean full names with one highlighted selection and a collapsed mode
 * that shows only the first three cells. clickTemp starts at 0 and isExpande starts false.
 * setSeclection and setExpandeEnable change them and request a redraw, getCount limits how many
 * cells exist, and getView styles each cell from both fields.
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

public class WorkingAdapter extends BaseAdapter {

	private List<SchoolDepartBean> departmentlist;
	private Context context;
	private int clickTemp = 0;
	private boolean isExpande = false;
	private final int COLUMNS = 3;

	public WorkingAdapter(Context context,
			List<SchoolDepartBean> departmentlist) {
		this.context = context;
		this.departmentlist = departmentlist;
	}
	
	/**
	 * 设置选中的item
	 * @param position
	 */
	public void setSeclection(int position) {
		// An index equal to or beyond the list size leaves clickTemp unchanged and triggers no
		// redraw.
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
	 * Clears the list object shared with the caller; clickTemp keeps its value, so getSelectItem
	 * returns null until the list again holds that many items.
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
			// For example, 7 items give a count of 3 collapsed and 7 expanded; 3 or fewer items
			// give their own size either way.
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
		
		// Cells up to position 2, the first row of COLUMNS, are styled and shown; later cells are
		// hidden unless expanded.
		if(isExpande || position<=2){
			if(getItem(position) != null){
				holder.mItem.setText(getItem(position).getFullName());
			}
			// Only the cell at clickTemp gets white text and the pressed background; every other
			// cell resets to the selector colours, so reused cells lose old highlighting.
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
