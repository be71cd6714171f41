/*
 * Shows SchoolDepartBean full names as grid cells, with a checked state driven by pos. When pos is
 * 0, every cell is drawn checked on the selected background; for any other pos, only the cell at
 * that index is checked. setPosition changes pos and refreshes the grid; the item list comes from
 * the ArrayListAdapter base class.
 */
package com.android.activity.statistics.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.activity.attendance.model.SchoolDepartBean;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;

public class GridviewDeparmentAdapter extends ArrayListAdapter<SchoolDepartBean> {
	/**
	 * Checked index: -1 by default and replaced by the constructor argument; a value outside the
	 * list leaves every cell unchecked.
	 */
	private int pos = -1;
	private ArrayList<Integer> poslist = new ArrayList<Integer>();
	private boolean isChice[];

	public GridviewDeparmentAdapter(Activity context, int pos) {
		super(context);
		this.pos = pos;

		isChice = new boolean[4];
		for (int i = 0; i < isChice.length; i++) {
			isChice[i] = false;
		}
	}

	public int getPosition() {
		return pos;
	}

	/**
	 * Sets pos, toggles its presence in poslist and then redraws.
	 */
	public void setPosition(int pos) {
		this.pos = pos;
		if (poslist.contains(pos)) {
			poslist.remove((Integer) pos);
		} else {
			poslist.add((Integer) pos);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ClassesListHolder holder = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.gridview_classname_list, null);
			holder = new ClassesListHolder();
			holder.classes = (TextView) convertView.findViewById(R.id.tv_gridview_classname);
			holder.checkButton = (CheckBox) convertView.findViewById(R.id.cb_gridview_check);
			convertView.setTag(holder);
		} else {
			holder = (ClassesListHolder) convertView.getTag();
		}
		SchoolDepartBean bean;
		// If fetching the item throws, null is returned instead of a row.
		try {
			bean = mList.get(position);
		}
		catch (Exception e) {
			return null;
		}
		holder.classes.setText(((bean.getFullName())));

	
		// For example, with pos 0, cells 0, 1 and 2 are all checked; with pos 2, only cell 2 is.
		if(pos==0){
			holder.checkButton.setChecked(true);
			holder.classes.setBackgroundResource(R.drawable.gridviewround1);
		}else if(pos==position){
			holder.checkButton.setChecked(true);
			holder.classes.setBackgroundResource(R.drawable.gridviewround1);
		}else{
			holder.checkButton.setChecked(false);
			holder.classes.setBackgroundResource(R.drawable.gridviewround);
		}

		return convertView;
	}

	class ClassesListHolder {
		private TextView classes;
		private CheckBox checkButton;
	}

	/**
	 * Flips one of the four flags and redraws; item must be 0 to 3, or the array access throws.
	 */
	public void chiceState(int item) {
		isChice[item] = !(isChice[item]);
		notifyDataSetChanged();
	}
}
