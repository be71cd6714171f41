/*
 * Shows a list of strings as plain padded TextViews for a popup menu; a null list gives zero rows.
 */
package com.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 弹出菜单的文字选项列表
 */
public class PopAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<String> mList;

	public PopAdapter(Context context, List<String> list) {
		this.mContext = context;
		this.mList = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; any other kind is replaced with a
		// new one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// 12dp converted to pixels and truncated by the cast: density 2.0 gives 24px and 1.5 gives
		// 18px. It is set on every bind, so reused views also get it.
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setText(mList.get(position));
		return view;
	}
}
