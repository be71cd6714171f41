/*
 * Shows a list of plain strings: getItemResource supplies the item_history_search row layout and
 * getItemView writes each string into that row's tv_data text view.
 */
package com.android.activity.attendance.adapter;

import android.content.Context;
import android.view.View;

import com.velsavo.android.R;
import com.velsavo.jujianglibs.util.MyBaseAdapter;

import java.util.List;

/**
 * 历史搜索列表适配器
 *
 */

public class AccessHistorySearchAdapter extends MyBaseAdapter<String> {

	public AccessHistorySearchAdapter(Context context, List<String> list) {
		super(context, list);
	}

	@Override
	public void getItemView(int position, View view, ViewHolder holder,
			String data) {
		holder.setText(R.id.tv_data, data);
	}

	@Override
	public int getItemResource() {
		return R.layout.item_history_search;
	}

}
