/*
 * List adapter that shows each EduHomeBookInfo in the list held by ArrayListAdapter as one plain
 * TextView carrying only its book name.
 */
package com.android.activity.homeworkmanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.android.adapter.ArrayListAdapter;

/**
 * 可选的作业本，每行显示书名
 */
public class ChooseBookAdapter extends ArrayListAdapter<EduHomeBookInfo> {

	public ChooseBookAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The recycled row is reused only when it is already a TextView. Otherwise a bare TextView
		// with default styling is built from mContext.
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		tv.setText(mList.get(position).getBookName());
		return tv;
	}
}
