/*
 * Shows each ValueNameDomain's name as a padded TextView row in a match list; a null list gives
 * zero rows.
 */
package com.android.enumbutton;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsavo.android.R;

import java.util.List;

/**
 * 搜索框下方的匹配结果列表：每行显示一个名称（id 为 tvData）
 */
public class EditTextListViewAdapter extends BaseAdapter {
	private final Context mContext;
	private final List<ValueNameDomain> mList;

	public EditTextListViewAdapter(Context context, List<ValueNameDomain> list) {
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
		// The cast assumes every recycled view came from this adapter. A new view gets the tvData
		// id and its padding once, and reused views keep both.
		TextView textView = (TextView) convertView;
		if (textView == null) {
			textView = new TextView(mContext);
			textView.setId(R.id.tvData);
			// 10dp in pixels, truncated by the cast: density 3.0 gives 30px and 1.5 gives 15px.
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			textView.setPadding(pad, pad, pad, pad);
		}
		textView.setText(mList.get(position).getName());
		return textView;
	}
}
