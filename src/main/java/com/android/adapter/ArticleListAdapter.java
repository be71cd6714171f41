/*
 * Lists books by title with the publisher underneath, accepting a list that mixes Article and
 * EduHomeBookInfo items. Rows are built in code rather than inflated, and any recycled
 * LinearLayout is reused as a row.
 */
package com.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.activity.homeworkmanage.model.EduHomeBookInfo;
import com.android.model.Article;

import java.util.List;

/**
 * 作业本（书目）列表：每行显示书名和出版社
 */
public class ArticleListAdapter extends BaseAdapter {
	private final Activity mContext;
	private final List<?> mList;

	public ArticleListAdapter(Activity context, List<?> list) {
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
		// A LinearLayout convertView is taken to be a row from createRow, with the title at child
		// 0 and the publisher at child 1.
		LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : createRow();
		Object item = mList.get(position);
		String name = null, press = null;
		// Items of any other type leave name and press null, giving an empty title and a hidden
		// publisher line.
		if (item instanceof Article) {
			name = ((Article) item).getBookName();
			press = ((Article) item).getPressName();
		} else if (item instanceof EduHomeBookInfo) {
			name = ((EduHomeBookInfo) item).getBookName();
			press = ((EduHomeBookInfo) item).getPress();
		}
		((TextView) row.getChildAt(0)).setText(name);
		((TextView) row.getChildAt(1)).setText(press);
		// A null or empty publisher hides the second line so the row shows the title alone.
		row.getChildAt(1).setVisibility(press == null || press.length() == 0 ? View.GONE : View.VISIBLE);
		return row;
	}

	private LinearLayout createRow() {
		// Converts 12 dp to pixels; e.g. at density 2.0 the padding is 24 px, and the cast drops
		// any fraction.
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(mContext);
		row.setOrientation(LinearLayout.VERTICAL);
		row.setPadding(pad, pad, pad, pad);
		TextView name = new TextView(mContext);
		name.setTextSize(16);
		TextView press = new TextView(mContext);
		press.setTextSize(13);
		row.addView(name);
		row.addView(press);
		return row;
	}
}
