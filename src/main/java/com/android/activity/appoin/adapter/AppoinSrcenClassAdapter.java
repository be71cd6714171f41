/*
 * Shows the names of ClassListInfo records in a grid of cells, each a name with a checkbox, and
 * highlights the selected cell. The host passes the starting selection to the constructor and
 * changes it later with setPosition, which redraws every cell. getView compares each cell's
 * position with pos to choose its checked state and its background drawable.
 */
package com.android.activity.appoin.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.android.adapter.ArrayListAdapter;
import com.android.model.login.ClassListInfo;
import com.velsavo.android.R;

import java.util.ArrayList;

public class AppoinSrcenClassAdapter extends ArrayListAdapter<ClassListInfo> {

	/**
	 * Selected index read by getView; -1 matches no cell, but the constructor always overwrites
	 * it.
	 */
	private int pos = -1;
	/**
	 * Toggle record of positions passed to setPosition: each index is added on its first call and
	 * removed on the next.
	 */
	private ArrayList<Integer> poslist = new ArrayList<Integer>();
	private boolean[] isChice;

	public AppoinSrcenClassAdapter(Activity context, int pos) {
		super(context);
		this.pos = pos;
		// Holds four flags, so chiceState accepts only indexes 0 to 3; any other index throws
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
			// indexOf turns the value into an index first, so remove(int) drops the matching entry
			// rather than whatever entry sits at index pos.
			poslist.remove(poslist.indexOf(pos));
		} else {
			poslist.add(pos);
		}

		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ClassesListHolder holder;
		// A view without a holder tag is inflated again rather than cast.
		if (convertView == null || convertView.getTag() == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.gridview_classname_list, null);
			holder = new ClassesListHolder();
			holder.classes = (TextView) convertView
					.findViewById(R.id.tv_gridview_classname);
			holder.checkButton = (CheckBox) convertView
					.findViewById(R.id.cb_gridview_check);
			convertView.setTag(holder);
		} else {
			holder = (ClassesListHolder) convertView.getTag();
		}

		ClassListInfo info;
		try {
			info = mList.get(position);
		} catch (IndexOutOfBoundsException e) {
			return null;
		} catch (Exception e) {
			return null;
		}

		holder.classes.setText(info.getName());

		// selection 0 marks every item as checked
		if (pos == 0) {
			holder.checkButton.setChecked(true);
			holder.classes.setBackgroundResource(R.drawable.gridviewround1);
		} else {
			// Any other pos checks exactly one cell, for example pos 2 checks only the third cell
			// and unchecks the rest.
			if (pos == position) {
				holder.checkButton.setChecked(true);
				holder.classes
						.setBackgroundResource(R.drawable.gridviewround1);
			} else {
				holder.checkButton.setChecked(false);
				holder.classes.setBackgroundResource(R.drawable.gridviewround);
			}
		}

		return convertView;
	}

	public final class ClassesListHolder {
		private TextView classes;
		private CheckBox checkButton;
	}

	public void chiceState(int i) {

		isChice[i] = !isChice[i];

		this.notifyDataSetChanged();
	}

}
