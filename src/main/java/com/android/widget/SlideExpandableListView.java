/*
 * Toggles a child view with id expandable inside a tapped row and stores each row's state in
 * mExpanded, keyed by list position with headers counted. The internal click listener flips the
 * state and the visible view at once, then forwards the click. The adapter wrapper applies the
 * stored state again whenever a row is bound, so a recycled row never shows another row's state.
 */
package com.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velsavo.android.R;

/**
 * 点击一行展开/收起其中 id 为 expandable 的部分的 ListView
 */
public class SlideExpandableListView extends ListView {
	private final SparseBooleanArray mExpanded = new SparseBooleanArray();
	private OnItemClickListener mOuterListener;

	public SlideExpandableListView(Context context) {
		this(context, null);
	}

	public SlideExpandableListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View expandable = view.findViewById(R.id.expandable);
				if (expandable != null) {
					boolean expand = !mExpanded.get(position);
					mExpanded.put(position, expand);
					expandable.setVisibility(expand ? VISIBLE : GONE);
				}
				if (mOuterListener != null) {
					mOuterListener.onItemClick(parent, view, position, id);
				}
			}
		});
	}

	/**
	 * Stores the caller's listener instead of replacing the internal one installed by the
	 * constructor; the internal one calls it after toggling.
	 */
	@Override
	public void setOnItemClickListener(OnItemClickListener listener) {
		mOuterListener = listener;
	}

	/** 收起所有展开的行 */
	public void collapse() {
		// Clearing makes every position read false, and invalidateViews rebinds the visible rows
		// so getView hides their expandable parts.
		mExpanded.clear();
		invalidateViews();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mExpanded.clear();
		super.setAdapter(adapter == null ? null : new WrapperListAdapterImpl(adapter) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = wrapped.getView(position, convertView, parent);
				View expandable = view == null ? null : view.findViewById(R.id.expandable);
				if (expandable != null) {
					// Adapter positions exclude headers, so adding the header count matches the
					// keys the click handler writes: with two headers, adapter row 0 is list
					// position 2.
					expandable.setVisibility(mExpanded.get(position + getHeaderViewsCount()) ? VISIBLE : GONE);
				}
				return view;
			}
		});
	}
}
