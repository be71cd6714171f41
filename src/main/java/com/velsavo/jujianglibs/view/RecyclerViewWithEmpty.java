/*
 * Keeps an optional empty view and this list in opposite visibility. It checks the adapter's item
 * count again whenever the adapter, its data or the empty view changes. The observer covers only
 * events that can change the count.
 */
package com.velsavo.jujianglibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 没有数据时显示空视图的 RecyclerView
 */
public class RecyclerViewWithEmpty extends RecyclerView {
	private View mEmptyView;

	private final AdapterDataObserver mObserver = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			checkIfEmpty();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			checkIfEmpty();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			checkIfEmpty();
		}
	};

	public RecyclerViewWithEmpty(Context context) {
		super(context);
	}

	public RecyclerViewWithEmpty(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public RecyclerViewWithEmpty(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void checkIfEmpty() {
		// Nothing changes until both an empty view and an adapter are set.
		if (mEmptyView != null && getAdapter() != null) {
			boolean empty = getAdapter().getItemCount() == 0;
			mEmptyView.setVisibility(empty ? VISIBLE : GONE);
			// The list itself goes GONE when empty, so it takes up no space.
			setVisibility(empty ? GONE : VISIBLE);
		}
	}

	@Override
	public void setAdapter(@Nullable Adapter adapter) {
		Adapter old = getAdapter();
		// Unregistering the old adapter stops it from toggling visibility after it has been
		// replaced.
		if (old != null) {
			old.unregisterAdapterDataObserver(mObserver);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(mObserver);
		}
		checkIfEmpty();
	}

	public void setEmptyView(View emptyView) {
		mEmptyView = emptyView;
		checkIfEmpty();
	}
}
