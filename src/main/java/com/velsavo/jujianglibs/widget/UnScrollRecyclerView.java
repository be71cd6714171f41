/*
 * A RecyclerView measured with an effectively unbounded AT_MOST height, so it sizes to its content
 * whatever height the parent offers.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 不自身滚动的 RecyclerView：放在 ScrollView 中时高度随内容，滑动交给外层
 */
public class UnScrollRecyclerView extends RecyclerView {

	public UnScrollRecyclerView(Context context) {
		this(context, null);
	}

	public UnScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UnScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stops this view from dispatching nested scroll events to its parent, so an enclosing
		// scroll container handles the scroll itself.
		setNestedScrollingEnabled(false);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
