/*
 * Wraps the adapter passed to setAdapter so that each row view it returns gets click listeners on
 * the child views whose ids were given to setItemActionListener. A click reports the row view, the
 * clicked child and the row position to the registered OnActionClickListener. The ids are read on
 * every getView call and the listener at click time, so either can be set before or after
 * setAdapter.
 */
package com.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class ActionSlideExpandableListView extends SlideExpandableListView {
	private OnActionClickListener listener;
	private int[] buttonIds = null;

	public ActionSlideExpandableListView(Context context) {
		super(context);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ActionSlideExpandableListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Passing no ids gives an empty array, so rows get no action listeners; with a null listener,
	 * clicks are ignored.
	 */
	public void setItemActionListener(OnActionClickListener listener,
			int... buttonIds) {
		this.listener = listener;
		this.buttonIds = buttonIds;
	}

	public static interface OnActionClickListener {
		public void onClick(View itemView, View clickedView, int position);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new WrapperListAdapterImpl(adapter) {

			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				final View listView = wrapped.getView(position, convertView,
						parent);
				if (buttonIds != null && listView != null) {
					for (int buttonId : buttonIds) {
						View buttonView = listView.findViewById(buttonId);
						if (buttonView == null) {
							continue;
						}
						View btnID = buttonView.findViewById(buttonId);
						// A recycled row gets a new listener here, so a click reports the position
						// from the latest getView call for that row.
						btnID.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (listener != null) {
									listener.onClick(listView, v, position);

								}
							}
						});
					}
				}
				return listView;
			}
		});
	}

}
