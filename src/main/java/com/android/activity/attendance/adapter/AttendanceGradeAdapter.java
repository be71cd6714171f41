/*
 * Drives a grid of grade names limited to three cells until it is expanded, with one highlighted
 * selection held in clickTemp. setItems replaces the list, setSeclection and setExpandeEnable
 * update the state and redraw, and getView styles each cell from that state.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.attendance.model.GradeClass;
import com.velsavo.android.R;

import java.util.List;

public class AttendanceGradeAdapter extends BaseAdapter {
	/**
	 * Selected index, starting at the first grade. setItems does not reset it, so it can point
	 * past a shorter new list, and getSelectItem then returns null.
	 */
	private int clickTemp = 0;
	private boolean isExpande = false;
	private Context context;
	private List<GradeClass> gradelist;
	private final int COLUMNS = 3;

	public AttendanceGradeAdapter(Context context, List<GradeClass> gradelist) {
		this.context = context;
		this.gradelist = gradelist;
	}

	/**
	 * Positions at or past the list end are ignored, and the old selection stays.
	 */
	public void setSeclection(int position) {
		if (this.gradelist != null && position < this.gradelist.size()) {
			clickTemp = position;
			notifyDataSetChanged();
		}
	}

	public int getSeclection() {
		return clickTemp;
	}

	/**
	 * Redraws only when the state actually changes.
	 */
	public void setExpandeEnable(boolean isExpande) {
		if (this.isExpande != isExpande) {
			this.isExpande = isExpande;
			notifyDataSetChanged();
		}
	}

	public boolean isExpande() {
		return isExpande;
	}

	/**
	 * Empties in place the list object the caller passed in.
	 */
	public void clearlist() {
		if (gradelist != null) {
			gradelist.clear();
		}
		notifyDataSetChanged();
	}

	public int getCount() {
		if (gradelist == null) {
			return 0;
		}
		if (isExpande) { //展开
			return gradelist.size();
		}else { //未展开
			// For example, 6 grades show 3 cells collapsed and 6 expanded.
			if (gradelist.size() > COLUMNS) { //年级多于3
				return COLUMNS;
			}
			return gradelist.size();
		}
	}

	/**
	 * A null list is ignored, but the grid still redraws.
	 */
	public void setItems(List<GradeClass> items) {
		if (items != null) {
			gradelist = items;
		}
		notifyDataSetChanged();
	}

	/**
	 * Null past the end instead of an exception; getView checks for it before setting text.
	 */
	public GradeClass getItem(int position) {
		if (gradelist == null || position >= gradelist.size()) {
			return null;
		}
		return gradelist.get(position);
	}

	public GradeClass getSelectItem() {
		return getItem(clickTemp);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.attendance_gridview_grade_item, null);
			holder.mItem = ((TextView) convertView.findViewById(R.id.gridview_item));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 2 is the last cell while collapsed (COLUMNS is 3); later positions are hidden
		// with GONE.
		if ((this.isExpande) || (position <= 2)) {
			holder.mItem.setVisibility(View.VISIBLE);
			if (getItem(position) != null) {
				holder.mItem.setText(getItem(position).getGradeName());
			}
			if (this.clickTemp == position) {
				// -1 is the ARGB int for opaque white, used on the pressed background.
				holder.mItem.setTextColor(-1);
				holder.mItem.setBackgroundResource(R.drawable.attendance_grade_item_bg_press);
			} else {
				holder.mItem.setTextColor(context.getResources().getColorStateList(R.color.attendance_grade_item_textcolor_selector));
				holder.mItem.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
			}
		} else {
			holder.mItem.setVisibility(View.GONE);
		}
		return holder.mItem;
	}

	private class ViewHolder {
		TextView mItem;
	}
}
