/*
 * Fills a list with one text row per string in mList and colors each row's text by its position,
 * following the tag given at construction. Rows are recycled through a Holder in the view tag, so
 * every branch sets a color to overwrite whatever a reused row carried.
 */
package com.android.activity.relation.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.ArrayList;

/** 自定义的列表 */
public class ButtonChooseNewAdapter extends BaseAdapter {
	Activity context;
	ArrayList<String> mList;
	private String tag;

	class Holder {
		TextView text;
	}

	/**
	 * tag must not be null, because getView calls equals on it for every row.
	 */
	public ButtonChooseNewAdapter(Activity context,
			ArrayList<String> mList, String tag) {
		this.context = context;
		this.mList = mList;
		this.tag = tag;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.control_upward_item, null);
			holder.text = (TextView) convertView.findViewById(R.id.tv_text); 
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// With an empty tag the first row is black, the second uses btn_choose_yello and every
		// later row is red; for example, a three-item list reads black, yellow, red.
		if (tag.equals("")) {
			if (position == 0) {
				holder.text.setTextColor(context.getResources().getColor(
						R.color.black));
			} else if (position == 1) {
				holder.text.setTextColor(context.getResources().getColor(
						R.color.btn_choose_yello));
			}else{
				holder.text.setTextColor(context.getResources().getColor(
						R.color.red));
			}
		} else if(tag.equals("3")) {
			if (position == 0) {
				holder.text.setTextColor(context.getResources().getColor(
						R.color.red));
			}else{
				holder.text.setTextColor(context.getResources().getColor(
						R.color.black));
			}
		}else{
			holder.text.setTextColor(context.getResources().getColor(
					R.color.black));
		}
		holder.text.setText(mList.get(position));
		return convertView;
	}
}
