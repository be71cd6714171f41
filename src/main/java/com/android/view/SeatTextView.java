/*
 * TextView that forwards every setSelected call, with the new state, to one optional listener.
 */
package com.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SeatTextView extends TextView {

	private OnSeatSelectChangeLinstener mOnSeatSelectChangeLinstener;

	public SeatTextView(Context context) {
		super(context);
	}

	public SeatTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SeatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * super runs first, so isSelected() already returns the new value inside the callback. The
	 * listener fires even when the state does not change.
	 */
	@Override
	public void setSelected(boolean selected) {

		super.setSelected(selected);
		if (null != mOnSeatSelectChangeLinstener) {
			mOnSeatSelectChangeLinstener.onSeatSelectChange(selected);
		}
	}

	public void setOnSeatSelectChangeLinstener(
			OnSeatSelectChangeLinstener onSeatSelectChangeLinstener) {
		this.mOnSeatSelectChangeLinstener = onSeatSelectChangeLinstener;
	}

	public interface OnSeatSelectChangeLinstener {
		void onSeatSelectChange(boolean isSelect);
	}
}
