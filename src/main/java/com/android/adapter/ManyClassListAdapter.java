/*
 * Backs a multi-select class list whose rows show each OtherClassInfo's class name and tick their
 * radio button when the row index is in a set of checked indexes. setPosition flips one row in
 * that set and refreshes the list.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.model.OtherClassInfo;
import com.velsavo.android.R;

import java.util.HashSet;
import java.util.Set;

/**
 * 班级多选列表：点一行切换该行的选中状态
 */
public class ManyClassListAdapter extends ArrayListAdapter<OtherClassInfo> {
	private int position;
	private final Set<Integer> mChecked = new HashSet<Integer>();

	public ManyClassListAdapter(Activity context, int position) {
		super(context);
		this.position = position;
	}

	public int getPosition() {
		return position;
	}

	/** 切换第 position 行的选中状态 */
	public void setPosition(int position) {
		this.position = position;
		// remove returns false when the index was absent, so one call unchecks a checked row or
		// checks an unchecked one; with {1}, setPosition(1) leaves {} and setPosition(2) gives {1,
		// 2}.
		if (!mChecked.remove(position)) {
			mChecked.add(position);
		}
		notifyDataSetChanged();
	}

	@Override
	public View getView(int itemPosition, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.homework_chooseclass_item, null);
		}
		((TextView) convertView.findViewById(R.id.workbookclassname_text)).setText(mList.get(itemPosition).getClassName());
		((RadioButton) convertView.findViewById(R.id.workbook_choosecheck)).setChecked(mChecked.contains(itemPosition));
		return convertView;
	}
}
