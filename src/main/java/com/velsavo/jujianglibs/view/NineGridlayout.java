/*
 * Lays out up to nine views from the adapter in a grid of square cells. setAdapter fixes the
 * column and row counts, reuses or replaces children and wires their clicks. onMeasure and
 * onLayout then size every cell from one third of the width.
 */
package com.velsavo.jujianglibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velsavo.jujianglibs.adapter.NineGridAdapter;

/**
 * 九宫格图片布局：最多三列；4 张时排成两行两列
 */
public class NineGridlayout extends ViewGroup {
	protected int gap;
	private NineGridAdapter adapter;
	private OnItemClickListerner onItemClickListerner;
	private int columns;
	private int rows;

	public interface OnItemClickListerner {
		void onItemClick(View view, int position);
	}

	public NineGridlayout(Context context) {
		this(context, null);
	}

	public NineGridlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = (int) (4 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnItemClickListerner(OnItemClickListerner onItemClickListerner) {
		this.onItemClickListerner = onItemClickListerner;
	}

	public void setAdapter(NineGridAdapter adapter) {
		this.adapter = adapter;
		// Items past nine are ignored. Count 4 gives 2 columns and other counts at most 3, e.g. 5
		// items give 3 columns and 2 rows.
		int count = adapter == null ? 0 : Math.min(adapter.getCount(), 9);
		columns = count == 4 ? 2 : Math.min(count, 3);
		rows = columns == 0 ? 0 : (count + columns - 1) / columns;
		// 复用已有的子视图
		for (int i = 0; i < count; i++) {
			View old = i < getChildCount() ? getChildAt(i) : null;
			// The adapter may return the view it was given, to reuse it; a different view replaces
			// the child at the same index.
			View child = adapter.getView(i, old);
			if (child != old) {
				if (old != null) {
					removeViewAt(i);
				}
				addView(child, i, generateDefaultLayoutParams());
			}
			final int position = i;
			// position is captured per child, so the listener reports the index as it was when
			// setAdapter ran.
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListerner != null) {
						onItemClickListerner.onItemClick(v, position);
					}
				}
			});
		}
		// Drops children left over from an earlier, longer adapter.
		if (getChildCount() > count) {
			removeViews(count, getChildCount() - count);
		}
		requestLayout();
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	/** 每格边长：按三列均分宽度 */
	protected int getCellSize(int width) {
		// Always a three-column width, even for two columns, so a 2x2 grid stays narrower than the
		// view; e.g. width 300 and gap 8 give 94.
		return (width - gap * 2) / 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int cell = getCellSize(width);
		int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
		// The parent's height spec is ignored; e.g. 2 rows of 94 with gap 8 give 196.
		int height = rows == 0 ? 0 : rows * cell + (rows - 1) * gap;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cell = getCellSize(r - l);
		for (int i = 0; i < getChildCount(); i++) {
			// columns comes from setAdapter and is zero only when setAdapter left no children.
			int row = i / columns, column = i % columns;
			int left = column * (cell + gap), top = row * (cell + gap);
			getChildAt(i).layout(left, top, left + cell, top + cell);
		}
	}
}
