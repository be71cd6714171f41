/*
 * Lets grid cells be reordered by dragging: a long press starts a drag, each move over another
 * cell reorders the DragGridBaseAdapter and reports the move, and lifting the finger ends it.
 * isDrag and mDragPosition carry the drag from the long-click callback into onTouchEvent. The
 * adapter's hidden item follows the dragged cell, so the gap moves with the finger. An outer
 * ScrollView, if one is set, is told not to intercept touches from the start of the drag until
 * release.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ScrollView;

import com.velsavo.jujianglibs.widget.adapters.DragGridBaseAdapter;

/**
 * 长按格子后可拖动排序的 GridView：拖到别的位置时交换顺序并回调 OnChanageListener
 */
public class DragGridView extends GridView {
	private boolean mScrollEnable = true;
	private ScrollView mScrollView;
	/**
	 * Cell now being dragged. It is updated after every swap, so the next move is compared with
	 * where the item now sits.
	 */
	private int mDragPosition = INVALID_POSITION;
	private boolean isDrag = false;
	private OnChanageListener onChanageListener;

	public interface OnChanageListener {
		void onChange(int from, int to);
	}

	public DragGridView(Context context) {
		this(context, null);
	}

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				startDrag(position);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	public void setOnChangeListener(OnChanageListener onChanageListener) {
		this.onChanageListener = onChanageListener;
	}

	/** false：不自身滚动，高度按全部格子展开 */
	public void setScrollEnable(boolean scrollEnable) {
		this.mScrollEnable = scrollEnable;
		requestLayout();
	}

	/** 外层 ScrollView：拖动期间不让它拦截触摸 */
	public void setScrollView(ScrollView scrollView) {
		this.mScrollView = scrollView;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Rejected here because startDrag and onTouchEvent cast getAdapter() to
		// DragGridBaseAdapter.
		if (!(adapter instanceof DragGridBaseAdapter)) {
			throw new IllegalStateException("the adapter must be implements DragGridBaseAdapter");
		}
		super.setAdapter(adapter);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!mScrollEnable) {
			// AT_MOST with a very large size lets the grid measure all of its rows. The shift
			// keeps the size within the bits MeasureSpec reserves for size.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void startDrag(int position) {
		isDrag = true;
		mDragPosition = position;
		if (mScrollView != null) {
			mScrollView.requestDisallowInterceptTouchEvent(true);
		}
		((DragGridBaseAdapter) getAdapter()).setHideItem(position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (isDrag && mDragPosition != INVALID_POSITION) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int tempPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				// Example: dragging item 2 over cell 5 reorders 2 to 5, hides cell 5 and reports
				// onChange(2, 5). A pointer between cells or over the same cell changes nothing.
				if (tempPosition != INVALID_POSITION && tempPosition != mDragPosition) {
					DragGridBaseAdapter adapter = (DragGridBaseAdapter) getAdapter();
					adapter.reorderItems(mDragPosition, tempPosition);
					adapter.setHideItem(tempPosition);
					if (onChanageListener != null) {
						onChanageListener.onChange(mDragPosition, tempPosition);
					}
					mDragPosition = tempPosition;
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Clearing both fields and passing -1 to setHideItem shows every cell again. The
				// ScrollView may then intercept touches again.
				isDrag = false;
				mDragPosition = INVALID_POSITION;
				((DragGridBaseAdapter) getAdapter()).setHideItem(-1);
				if (mScrollView != null) {
					mScrollView.requestDisallowInterceptTouchEvent(false);
				}
				return true;
			default:
				break;
			}
		}
		// Outside a drag, normal GridView touch handling applies, including the long press that
		// starts one.
		return super.onTouchEvent(ev);
	}
}
