/*
 * Abstract data source for a nine-grid image layout, holding the context and image URL list that
 * subclasses use to answer count, URL, item, id and view for each position.
 */
package com.velsavo.jujianglibs.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 九宫格图片布局（NineGridlayout）的数据适配器
 */
public abstract class NineGridAdapter {
	protected Context context;
	protected List<String> list;

	public NineGridAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	public abstract int getCount();

	public abstract String getUrl(int position);

	public abstract Object getItem(int position);

	public abstract long getItemId(int position);

	public abstract View getView(int position, View view);
}
