/*
 * Gives list adapters a shared data holder: subclasses supply getView, while this base answers
 * count, item and id from mList and refreshes the list whenever the data is replaced.
 */
package com.android.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表适配器基类：数据放在 mList，子类实现 getView
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
	protected List<T> mList;
	protected Activity mContext;
	protected ListView mListView;

	public ArrayListAdapter(Activity context) {
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void setList(List<T> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public List<T> getList() {
		return mList;
	}

	public void setList(T[] array) {
		// Copies into a new ArrayList so later adds or removes on mList work and do not write
		// through to the caller's array, as a bare Arrays.asList view would.
		List<T> list = new ArrayList<T>(array.length);
		list.addAll(Arrays.asList(array));
		setList(list);
	}

	public ListView getListView() {
		return mListView;
	}

	public void setListView(ListView listView) {
		mListView = listView;
	}
}
