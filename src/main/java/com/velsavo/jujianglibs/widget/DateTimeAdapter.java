/*
 * Supplies a wheel, through WheelViewAdapter, with one centred single-line TextView per string,
 * reusing TextViews passed back as convertView. Observers registered by the wheel are kept in a
 * list, and notifyDataChangedEvent calls them after the caller changes the items.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velsavo.jujianglibs.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 滚轮的文字适配器：每项显示一个字符串（年、月、日、时、分或任意选项）
 */
public class DateTimeAdapter implements WheelViewAdapter {
	private static final int TEXT_SIZE = 18;
	private static final int PADDING = 8;

	private final Context mContext;
	private final List<String> mItems;
	private final List<DataSetObserver> mObservers = new ArrayList<DataSetObserver>();

	public DateTimeAdapter(Context context, List<String> items) {
		this.mContext = context;
		// The list is kept, not copied, so later edits to it show after notifyDataChangedEvent;
		// null becomes an empty list.
		this.mItems = items != null ? items : new ArrayList<String>();
	}

	public DateTimeAdapter(Context context, String[] items) {
		// Arrays.asList wraps the array as a fixed-size list, so items can't be added or removed
		// later.
		this(context, items != null ? Arrays.asList(items) : null);
	}

	@Override
	public int getItemsCount() {
		return mItems.size();
	}

	public CharSequence getItemText(int index) {
		if (index >= 0 && index < mItems.size()) {
			return mItems.get(index);
		}
		return null;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// An index out of range gives null rather than a view.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		textView.setText(getItemText(index));
		return textView;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Same TextView style with no text, so an empty slot keeps the height of a real item.
		TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
		textView.setText("");
		return textView;
	}

	private TextView createTextView() {
		TextView view = new TextView(mContext);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		view.setTextColor(Color.BLACK);
		view.setSingleLine(true);
		// 8 dp in pixels at top and bottom, e.g. 16 at density 2.
		int pad = (int) (PADDING * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(0, pad, 0, pad);
		return view;
	}

	/** 数据改变后通知滚轮重绘 */
	public void notifyDataChangedEvent() {
		for (DataSetObserver observer : mObservers) {
			observer.onChanged();
		}
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		// There is no duplicate check: an observer added twice is notified twice, and unregister
		// removes only one copy.
		mObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservers.remove(observer);
	}
}
