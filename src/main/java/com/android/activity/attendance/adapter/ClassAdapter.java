/*
 * Shows classes in a grid that stays collapsed to its first COLUMNS cells until
 * setExpandeEnable(true), and tracks one selected index. getCount caps the count while collapsed,
 * and getView also hides any position past the cap. getSelectItem returns the class at the
 * selected index. The list reference belongs to the caller: clearlist empties it in place and
 * refreshData replaces it.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.attendance.model.ClassInfo;
import com.velsavo.android.R;

import java.util.List;

public class ClassAdapter extends BaseAdapter {

	private Context context;
	private List<ClassInfo> classlist;
	/**
	 * Selected index, 0 by default, changed only through setSeclection.
	 */
	private int clickTemp = 0;
	private final int COLUMNS = 3;
	private boolean isExpande = false; // 是否全部展开
	
	public ClassAdapter(Context context, List<ClassInfo> classlist) {
		this.context = context;
		this.classlist = classlist;
	}
	
	public void setSeclection(int seclection){
		// Only indexes below the list size are accepted; otherwise the selection and display stay
		// as they were.
		if(classlist != null && seclection < classlist.size()){
			clickTemp = seclection;
			notifyDataSetChanged();
		}
	}
	
	public int getSeclection(){
		return clickTemp;
	}
	
	public void setExpandeEnable(boolean isExpande){
		// Redraws only when the flag really changes.
		if(this.isExpande != isExpande){
			this.isExpande = isExpande;
			notifyDataSetChanged();
		}
	}
	
	public boolean isExpande(){
		return isExpande;
	}
	
	public void clearlist(){
		if(classlist != null) classlist.clear();
		this.notifyDataSetChanged();
	}
	
	public void refreshData(List<ClassInfo> mlist){
		// A null list keeps the current data but still triggers a redraw.
		if(mlist != null){
			this.classlist = mlist;
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(classlist == null) return 0;
		// Collapsed, 5 classes give 3 cells and 2 classes give 2. Expanded, 5 classes give all 5.
		if(!isExpande){
			if(classlist.size() > COLUMNS) return COLUMNS;
			else return classlist.size();
		} else return classlist.size();
	}

	@Override
	public ClassInfo getItem(int position) {
		// Returns null instead of throwing for positions past the end. getSelectItem relies on
		// this.
		if(classlist != null && position < classlist.size()) return classlist.get(position);
		else return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public ClassInfo getSelectItem(){
		return getItem(clickTemp);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.attendance_gridview_grade_item, null);
			holder.mItem = (TextView)convertView.findViewById(R.id.gridview_item);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		// While collapsed, positions 3 and up are hidden with GONE, matching the capped count from
		// getCount.
		if(!isExpande && position > COLUMNS - 1){
			holder.mItem.setVisibility(View.GONE);
		}else{
			if(getItem(position) != null){
				holder.mItem.setText(getItem(position).getClassName());
			}
			if(clickTemp == position){
				holder.mItem.setTextColor(Color.WHITE);
				holder.mItem.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
			}else {
				holder.mItem.setTextColor(context.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
				holder.mItem.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
			}
			holder.mItem.setVisibility(View.VISIBLE);
		}
		// Returns the holder's TextView, and the list hands it back later as convertView. Reuse
		// therefore works only if gridview_item is the layout root, so the returned view carries
		// the holder tag.
		return holder.mItem;
	}
	
	private class ViewHolder{
		TextView mItem;
	}

}
