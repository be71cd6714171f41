/*
 * Shows homework state entries as single-choice rows, each displaying the entry's name with a
 * radio button checked only on the row whose index equals the stored selected position.
 * setPosition changes the selection and redraws, so the check moves to the new row.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.adapter.ArrayListAdapter;
import com.android.model.HomeWorkStateInfo;
import com.velsavo.android.R;

/**
 * 学生作业数据适配器
 */
public class HomeWorkListAdapter extends ArrayListAdapter<HomeWorkStateInfo> {

	/**
	 * The selected row index, set from the constructor and from setPosition. An index outside the
	 * list leaves no row checked.
	 */
	private int position;

	public int getPosition() {
		return position;
	}

	public void setPosition(int pos) {
		this.position = pos;
		notifyDataSetChanged();

	}

	public HomeWorkListAdapter(Activity context, int i) {
		super(context);
		this.position = i;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public HomeWorkStateInfo getItem(int index) {
		return mList == null ? null : mList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeWorkState holder = null;
		// A fresh row is inflated when there is nothing to recycle or when the recycled view
		// carries no holder in its tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new HomeWorkState();
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.work_state_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.workbook_text);
			holder.checkButton = (RadioButton) convertView
					.findViewById(R.id.workbook_check);
			convertView.setTag(holder);
		} else
			holder = (HomeWorkState) convertView.getTag();

		HomeWorkStateInfo book = null;
		try {
			book = getItem(position);
		} catch (Exception e) {
		}
		holder.name.setText(book.getName());
		// this.position is the stored selection, while the bare position is the row being bound
		// and shadows the field.
		if (this.position == position) {
			holder.checkButton.setChecked(true);
		} else {
			holder.checkButton.setChecked(false);
		}
		return convertView;
	}

	public final class HomeWorkState {
		public RadioButton checkButton;
		public TextView name;
	}
}
