/*
 * Renders a string array as single-choice rows. The row whose index equals selectedPos gets the
 * selected state and a right-hand drawable. A tap selects that row, refreshes the list, then
 * reports the view and index to the listener.
 */
package com.android.expandview.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉列表的文字选项：选中项右侧显示选中图标，点击回调 OnItemClickListener
 */
public class TextAdapter extends BaseAdapter {
	private final Context mContext;
	private final String[] mArray;
	private final int selectedDrawable;
	private final int normalDrawableId;
	/**
	 * -1 matches no row index, so nothing shows as selected until a position is set.
	 */
	private int selectedPos = -1;
	/**
	 * The size is in sp and is applied on each bind, so a value from setTextSize shows only after
	 * the next refresh.
	 */
	private float textSize = 15;
	private OnItemClickListener mOnItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	public TextAdapter(Context context, String[] array, int selectedDrawable, int normalDrawableId) {
		this.mContext = context;
		this.mArray = array;
		this.selectedDrawable = selectedDrawable;
		this.normalDrawableId = normalDrawableId;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	/** 设置选中项但不刷新列表 */
	public void setSelectedPositionNoNotify(int pos) {
		// Rows already drawn keep their old mark until the list is next refreshed.
		selectedPos = pos;
	}

	public void setSelectedPosition(int pos) {
		selectedPos = pos;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return mArray == null ? 0 : mArray.length;
	}

	@Override
	public Object getItem(int position) {
		return mArray[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
		int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
		view.setPadding(pad, pad, pad, pad);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		view.setText(mArray[position]);
		// Background, selection and drawable are reset on every bind because views are recycled;
		// otherwise a reused row could keep the mark from its previous index.
		view.setBackgroundResource(normalDrawableId);
		boolean selected = position == selectedPos;
		view.setSelected(selected);
		// 0 clears the right drawable, so only the selected row shows the icon; with selectedPos
		// 2, rows 0, 1 and 3 show none.
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? selectedDrawable : 0, 0);
		// A new listener on each bind captures this row's position and replaces any listener left
		// on a recycled view.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection changes before the callback, so the listener already sees
				// getSelectedPosition equal to the tapped index.
				setSelectedPosition(position);
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(v, position);
				}
			}
		});
		return view;
	}
}
