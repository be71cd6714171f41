/*
 * Shows a list of strings in the wheel through a DateTimeAdapter and reports the selected index
 * and text.
 */
package com.velsavo.jujianglibs.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velsavo.jujianglibs.widget.DateTimeAdapter;
import com.velsavo.jujianglibs.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符串列表的滚轮选择器
 */
public class SimpleWheelView extends WheelView {
	private List<String> mItems = new ArrayList<String>();

	public SimpleWheelView(Context context) {
		super(context);
	}

	public SimpleWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<String> items) {
		// Null becomes an empty list. The list is shared with the adapter, not copied.
		mItems = items != null ? items : new ArrayList<String>();
		setViewAdapter(new DateTimeAdapter(getContext(), mItems));
		// The selection resets to the first item on every new list.
		setCurrentItem(0);
	}

	public int getSeletedIndex() {
		return getCurrentItem();
	}

	/** 选中项文字；没有选项时为 null */
	public String getSeletedItem() {
		int index = getCurrentItem();
		// The bounds check covers an empty list and any index outside the list.
		return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
	}
}
