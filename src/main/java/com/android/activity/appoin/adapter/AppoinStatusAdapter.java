/*
 * Shows a list of plain strings, such as status names, in the same name-and-checkbox grid cells
 * used for class names, highlighting the selected one. The host sets the starting selection in the
 * constructor and changes it through setPosition, which redraws the grid. getView compares the
 * stored index with each cell's position to decide its checked state and background.
 */
package com.android.activity.appoin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.adapter.ArrayListAdapter;
import com.velsavo.android.R;

import java.util.ArrayList;

public class AppoinStatusAdapter extends ArrayListAdapter<String> {

	/**
	 * Selected index used by getView; the constructor replaces the -1 default with the caller's
	 * value.
	 */
	private int pos = -1;
	/**
	 * Each setPosition call toggles its index in this list: it is added if absent and removed if
	 * already present.
	 */
	private ArrayList<Integer> poslist = new ArrayList<Integer>();
	private boolean[] isChice;

	public AppoinStatusAdapter(Activity context,int pos) {
		super(context);
		this.pos = pos;
		// Four toggle flags indexed by chiceState; indexes outside 0 to 3 throw
		// ArrayIndexOutOfBoundsException.
		isChice = new boolean[4];
		for (int i = 0; i < 4; i++) {
			isChice[i] = false;
		}
	}

	public int getPosition() {
		return pos;
	}

	public void setPosition(int pos) {
		this.pos = pos;
		if (poslist.contains(pos)) {
			// Removing by the index that indexOf returns deletes the entry whose value equals pos.
			poslist.remove(poslist.indexOf(pos));
		} else {
			poslist.add(pos);
		}

		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassesListHolder holder;
		// Views that carry no holder tag are inflated fresh, and only tagged views are reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.gridview_classname_list, null);
			holder = new ClassesListHolder();
			holder.classes = (TextView) convertView
					.findViewById(R.id.tv_gridview_classname);
			holder.checkButton = (CheckBox) convertView
					.findViewById(R.id.cb_gridview_check);
			convertView.setTag(holder);
		} else {
			holder = (ClassesListHolder) convertView.getTag();
		}
		
		String info;
		try {
			info = mList.get(position);
		} catch (IndexOutOfBoundsException e) {
			return null;
		} catch (Exception e) {
			return null;
		}

		holder.classes.setText(info);

		// selection 0 marks every item as checked
		if (pos == 0) {
			holder.checkButton.setChecked(true);
			holder.classes
					.setBackgroundResource(R.drawable.gridviewround1);
		} else {
			// With pos 3, only the fourth string is checked and drawn with gridviewround1, and all
			// other cells get gridviewround.
			if (pos == position) {
				holder.checkButton.setChecked(true);
				holder.classes
						.setBackgroundResource(R.drawable.gridviewround1);
			} else {
				holder.checkButton.setChecked(false);
				holder.classes
						.setBackgroundResource(R.drawable.gridviewround);
			}
		}

		return convertView;
	}

	public final class ClassesListHolder {
		private TextView classes;
		private CheckBox checkButton;
	}

	/**
	 * Flips flag i and redraws the grid.
	 */
	public void chiceState(int i) {

		isChice[i] = !isChice[i];

		this.notifyDataSetChanged();
	}

}
