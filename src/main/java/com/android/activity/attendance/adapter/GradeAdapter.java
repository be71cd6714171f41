/*
 * Shows grades by name in a grid that stays collapsed to three cells until expanded, and tracks
 * one selected index. setItems swaps in a new list, clearlist empties the current one in place,
 * and getSelectItem returns the grade at the selected index. Every change calls
 * notifyDataSetChanged, so getCount and getView read the new state.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.attendance.model.GradeClass;
import com.velsavo.android.R;

import java.util.List;

public class GradeAdapter extends BaseAdapter {

	private Context context;
	private List<GradeClass> gradelist;
	/**
	 * Selected grade index, starting at 0.
	 */
	private int clickTemp = 0;
	private final int COLUMNS = 3;
	private boolean isExpande = false; // 是否全部展开
	
	public GradeAdapter(Context context, List<GradeClass> gradelist) {
		this.context = context;
		this.gradelist = gradelist;
	}
	
	public void setSeclection(int seclection){
		// The selection changes only for indexes below the list size.
		if(gradelist != null && seclection < gradelist.size()){
			clickTemp = seclection;
			notifyDataSetChanged();
		}
	}
	
	public int getSeclection(){
		return clickTemp;
	}
	
	public void setExpandeEnable(boolean isExpande){
		// The redraw happens only on an actual change of the flag.
		if(this.isExpande != isExpande){
			this.isExpande = isExpande;
			notifyDataSetChanged();
		}
	}
	
	public boolean isExpande(){
		return isExpande;
	}
	
	public void clearlist(){
		if(gradelist != null) gradelist.clear();
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		if(gradelist == null) return 0;
		// For example, 7 grades show 3 cells while collapsed and 7 once expanded.
		if(!isExpande){
			if(gradelist.size() > COLUMNS) return COLUMNS;
			else return gradelist.size();
		} else return gradelist.size();
	}
	
	public void setItems(List<GradeClass> gradelist){
		// A null argument keeps the existing list but still triggers a redraw.
		if(gradelist != null) this.gradelist = gradelist;
		this.notifyDataSetChanged();
	}

	@Override
	public GradeClass getItem(int position) {
		// Returns null rather than throwing when the position has no grade.
		if(gradelist != null && position < gradelist.size()) return gradelist.get(position);
		else return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public GradeClass getSelectItem(){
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
		// Hides positions 3 and up while collapsed, in step with getCount's cap.
		if(!isExpande && position > COLUMNS - 1){
			holder.mItem.setVisibility(View.GONE);
		}else{
			if(getItem(position) != null){
				holder.mItem.setText(getItem(position).getGradeName());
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
		// Returns the TextView, not the inflated root. Its getTag yields the holder on reuse only
		// when that TextView is the root.
		return holder.mItem;
	}
	
	private class ViewHolder{
		TextView mItem;
	}

}
