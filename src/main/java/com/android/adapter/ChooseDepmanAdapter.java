/*
 * Shows department staff as rows with a name and a radio button, keeping each row's checked flag
 * in a map keyed by row number. setPosition toggles one row, checkAll and cancelAll set every row,
 * and each change calls notifyDataSetChanged so getView redraws the buttons from the map.
 */
package com.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.model.ChooseDepManInfo;
import com.velsavo.android.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 部门人员多选列表：每行的选中状态按行号记录，点一行切换，可全选/全不选
 */
public class ChooseDepmanAdapter extends BaseAdapter {
	/**
	 * The last row passed to setPosition, or the constructor's value; it does not itself mark any
	 * row checked.
	 */
	private int position = -1;
	private final List<ChooseDepManInfo> mList;
	private final Context mContext;
	/**
	 * Keyed by row index, so flags follow positions, not the people listed in them.
	 */
	private final Map<Integer, Boolean> pos = new HashMap<Integer, Boolean>();

	public ChooseDepmanAdapter(Context context, List<ChooseDepManInfo> list, int position) {
		this.position = position;
		this.mList = list;
		this.mContext = context;
		// Seeds every row as unchecked; getCount already works here because mList is assigned
		// above.
		for (int i = 0; i < getCount(); i++) {
			pos.put(i, false);
		}
	}

	public int getPosition() {
		return position;
	}

	/** 切换第 posit 行的选中状态 */
	public void setPosition(int posit) {
		position = posit;
		// Toggles the flag; e.g. unchecked row 3 becomes checked and a second call unchecks it.
		pos.put(posit, !isChecked(posit));
		notifyDataSetChanged();
	}

	public void checkAll() {
		for (int i = 0; i < getCount(); i++) {
			pos.put(i, true);
		}
		notifyDataSetChanged();
	}

	public void cancelAll() {
		for (int i = 0; i < getCount(); i++) {
			pos.put(i, false);
		}
		notifyDataSetChanged();
	}

	public boolean isChecked(int index) {
		// Boolean.TRUE.equals reads a missing or null entry as false instead of failing on
		// unboxing.
		return Boolean.TRUE.equals(pos.get(index));
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int itemPosition, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			// The cast requires the context passed in to be an Activity.
			convertView = ((Activity) mContext).getLayoutInflater().inflate(R.layout.homework_chooseclass_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.workbookclassname_text);
			holder.checkButton = (RadioButton) convertView.findViewById(R.id.workbook_choosecheck);
			convertView.setTag(holder);
		}
		holder.name.setText(mList.get(itemPosition).getName());
		holder.checkButton.setChecked(isChecked(itemPosition));
		return convertView;
	}

	public final class ViewHolder {
		public TextView name;
		public RadioButton checkButton;
	}
}
