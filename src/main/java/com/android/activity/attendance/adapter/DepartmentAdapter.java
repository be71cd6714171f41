/*
 * Shows school departments by full name in a grid of COLUMNS cells and keeps one selected index.
 * The grid shows only the first three cells until setExpandeEnable(true), and getSelectItem
 * returns the department at the selected index. clearlist empties the caller's list in place,
 * because the adapter keeps the reference it was given.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.activity.attendance.model.SchoolDepartBean;
import com.velsavo.android.R;

import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

	private Context context;
	private List<SchoolDepartBean> departmentlist;
	/**
	 * Selected department index, 0 at start, so the first cell shows pressed until another is
	 * chosen.
	 */
	private int clickTemp = 0;
	private final int COLUMNS = 3;
	private boolean isExpande = false; // 是否全部展开

	public DepartmentAdapter(Context context, List<SchoolDepartBean> departmentlist) {
		this.context = context;
		this.departmentlist = departmentlist;
	}

	public void setSeclection(int seclection) {
		// Indexes at or past the list size are ignored and nothing is redrawn.
		if (departmentlist != null && seclection < departmentlist.size()) {
			clickTemp = seclection;
			notifyDataSetChanged();
		}
	}

	public int getSelection() {
		return clickTemp;
	}

	public void setExpandeEnable(boolean isExpande) {
		// Setting the same value again does not redraw.
		if (this.isExpande != isExpande) {
			this.isExpande = isExpande;
			notifyDataSetChanged();
		}
	}

	public boolean isExpande() {
		return isExpande;
	}

	public void clearlist() {
		if (departmentlist != null)
			departmentlist.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (departmentlist == null)
			return 0;
		// With 4 departments, the collapsed count is 3 and the expanded count is 4. A null list
		// always gives 0.
		if (!isExpande) {
			if (departmentlist.size() > COLUMNS)
				return COLUMNS;
			else
				return departmentlist.size();
		} else
			return departmentlist.size();
	}

	@Override
	public SchoolDepartBean getItem(int position) {
		// Positions past the end yield null, so getSelectItem returns null after clearlist.
		if (departmentlist != null && position < departmentlist.size())
			return departmentlist.get(position);
		else
			return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public SchoolDepartBean getSelectItem() {
		return getItem(getSelection());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		// Positions above COLUMNS - 1 are hidden while collapsed, as a second guard alongside the
		// capped count.
		if (!isExpande && position > COLUMNS - 1) {
			holder.mItem.setVisibility(View.GONE);
		} else {
			if (getItem(position) != null) {
				holder.mItem.setText(getItem(position).getFullName());
			}
			// The selected cell gets white text and the pressed background. Every other cell gets
			// the state-dependent text colour and selector background.
			if (clickTemp == position) {
				holder.mItem.setTextColor(Color.WHITE);
				holder.mItem
						.setBackgroundResource(R.drawable.attendance_grade_gridview_item_bg_press);
			} else {
				holder.mItem
						.setTextColor(context
								.getResources()
								.getColorStateList(
										R.color.attendance_grade_item_textcolor_selector));
				holder.mItem
						.setBackgroundResource(R.drawable.attendance_grade_gridview_item_selection);
			}
			holder.mItem.setVisibility(View.VISIBLE);
		}
		// The returned TextView is what comes back as convertView on reuse, so it must carry the
		// holder tag. That holds only when gridview_item is the layout's root.
		return holder.mItem;
	}

	class ViewHolder {
		TextView mItem;
	}

}
