/*
 * Shows ClassGradeChooseInfo names as single-choice grid cells. The cell whose index equals pos is
 * drawn checked, with white text on the selected background, and every other cell is drawn
 * unchecked with black text. A caller changes the choice through setPosition, which also refreshes
 * the grid; the item list comes from the ArrayListAdapter base class.
 */
package com.android.activity.statistics.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.activity.statistics.model.ClassGradeChooseInfo;
import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;

public class ClassGradeChooseAdapter extends ArrayListAdapter<ClassGradeChooseInfo> {
	/**
	 * Index of the highlighted cell, set by the constructor and by setPosition; a value outside
	 * the list highlights no cell.
	 */
	private int pos = 0;
	private ArrayList<Integer> poslist = new ArrayList<Integer>();
	private boolean isChice[];

	public ClassGradeChooseAdapter(Activity context, int pos) {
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
	 * Moves the highlight to pos and toggles pos in poslist: an odd number of calls with the same
	 * index leaves it in the list, and an even number removes it.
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
		ClassGradeChooseInfo bean;
		// If fetching the item throws, no row is built and null is returned.
		try {
			bean = mList.get(position);
		}
		catch (Exception e) {
			return null;
		}
		holder.classes.setText(bean.getName());
		
		if(pos==position){
			holder.checkButton.setChecked(true);
			holder.classes.setTextColor(mContext.getResources().getColor(R.color.white));
			holder.classes.setBackgroundResource(R.drawable.gridviewround1);
		}else{
			holder.checkButton.setChecked(false);
			holder.classes.setTextColor(mContext.getResources().getColor(R.color.black));
			holder.classes.setBackgroundResource(R.drawable.gridviewround);
		}
		return convertView;
	}

	class ClassesListHolder {
		private TextView classes;
		private CheckBox checkButton;
	}

	/**
	 * Flips one flag in the four-slot isChice array and redraws; item must be 0 to 3, or the array
	 * access throws.
	 */
	public void chiceState(int item) {
		isChice[item] = !(isChice[item]);
		notifyDataSetChanged();
	}
}
