/*
 * Turns a shared list of NewsNavigateInfo into bordered single-line text tiles. Labels come from
 * getText, which subclasses override, and setEditMode changes the labels and refreshes the grid.
 * Position 0 is drawn gray and never gets the × mark in edit mode.
 */
package com.velsavo.jujianglibs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavo.jujianglibs.bean.NewsNavigateInfo;

import java.util.List;

/**
 * 频道管理中“我的频道”的格子：编辑模式下除第一个外每个频道带删除标记
 */
public class NewsEditAdapter extends BaseAdapter {
	protected final Context mContext;
	/**
	 * Kept by reference, so callers change the list and then notify this adapter.
	 */
	protected final List<NewsNavigateInfo> mList;
	private boolean isEditMode = false;

	public NewsEditAdapter(Context context, List<NewsNavigateInfo> list) {
		this.mContext = context;
		this.mList = list;
	}

	public boolean isEditMode() {
		return isEditMode;
	}

	public void setEditMode(boolean editMode) {
		this.isEditMode = editMode;
		notifyDataSetChanged();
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

	/** 格子上显示的文字 */
	protected String getText(int position) {
		String name = mList.get(position).getCatname();
		return isEditMode && position != 0 ? name + " ×" : name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a TextView is reused, and every property is set again because a recycled view may
		// come from another position, for example with position 0's gray text.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		// 8dp in pixels: at density 3.0 pad is 24 and the corner radius is 12.
		int pad = (int) (8 * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine(true);
		view.setTextColor(position == 0 ? Color.GRAY : Color.parseColor("#333333"));
		GradientDrawable bg = new GradientDrawable();
		bg.setStroke(1, Color.LTGRAY);
		bg.setCornerRadius(pad / 2f);
		view.setBackground(bg);
		view.setText(getText(position));
		return view;
	}
}
