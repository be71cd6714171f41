/*
 * Draws adapter item views itself: the current item sits in the center row, and its neighbours
 * above and below are drawn shifted by scrollingOffset, the pixel drift from the centered
 * position. Drags and flings feed doScroll, which turns whole item heights of offset into a new
 * currentItem and keeps the remainder. justify then snaps to the nearest item and ends the scroll.
 * itemHeight comes from measuring the current item's view and must be positive before scrolling or
 * tapping does anything.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.velsavo.jujianglibs.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或甩动选择一项，停止后对齐到中间一项。
 * 选中项改变时回调 OnWheelChangedListener，滚动开始/结束回调 OnWheelScrollListener，
 * 点击某项回调 OnWheelClickedListener。
 */
public class WheelView extends View {
	private static final int DEF_VISIBLE_ITEMS = 5;

	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private int itemHeight = 0;
	private boolean isCyclic = false;
	private boolean drawBackground = true;
	private int[] shadowColors = new int[] { 0xFF111111, 0x00AAAAAA, 0x00AAAAAA };

	private WheelViewAdapter viewAdapter;
	/**
	 * Positive values move the items down, showing earlier items. doScroll keeps the magnitude
	 * below one item height, or at most one item height at the non-cyclic ends.
	 */
	private int scrollingOffset;
	private boolean isScrollingPerformed;
	private final Scroller scroller;
	private int lastScrollY;
	private final GestureDetector gestureDetector;
	/**
	 * Never added to the view tree here; it only serves as the parent argument when the adapter
	 * creates item views.
	 */
	private final LinearLayout itemsParent;
	private final Paint linePaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new LinkedList<OnWheelClickedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Data changes drop any partial scroll and remeasure, since the item height may
			// differ.
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context);
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		linePaint.setColor(Color.LTGRAY);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the last position minus the current one, so it is negated to make a
				// downward drag a positive offset.
				doScroll((int) -distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startScrolling();
				lastScrollY = 0;
				// The fling starts from 0 with practically unbounded limits. flingRunnable feeds
				// each change in scroller Y into doScroll, so lastScrollY is reset here to keep
				// the first step from using a stale value.
				scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
				post(flingRunnable);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (itemHeight > 0) {
					int centerTop = (getHeight() - itemHeight) / 2;
					// floor rather than truncation makes taps above the center row round down. For
					// example, height 250 and item height 50 give centerTop 100, and a tap at y 30
					// gives -1.4, floored to -2, which is the item two above the current one.
					int items = (int) Math.floor((e.getY() - centerTop) / (float) itemHeight);
					int index = currentItem + items;
					if (isValidItemIndex(index)) {
						notifyClickListenersAboutClick(normalize(index));
					}
				}
				return true;
			}
		});
	}

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int y = scroller.getCurrY();
			int delta = lastScrollY - y;
			lastScrollY = y;
			if (delta != 0) {
				doScroll(-delta);
			}
			// Keeps stepping once per animation frame until the scroller finishes, then snaps to
			// an item.
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else {
				justify();
			}
		}
	};

	// ---------------- 设置 ----------------

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		// Keeps currentItem inside the new adapter; for example, item 7 with 5 items becomes 4,
		// and an empty adapter gives 0. itemHeight is zeroed so the next measure or draw takes it
		// from the new items.
		if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
			currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
		}
		itemHeight = 0;
		invalidateWheel();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidateWheel();
	}

	public void setDrawBackground(boolean drawBackground) {
		this.drawBackground = drawBackground;
		invalidate();
	}

	/** 上下阴影渐变的颜色（从边缘到中间） */
	public void setShadowColor(int start, int middle, int end) {
		shadowColors = new int[] { start, middle, end };
		invalidate();
	}

	public void invalidateWheel() {
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	// ---------------- 监听 ----------------

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	protected void notifyClickListenersAboutClick(int item) {
		for (OnWheelClickedListener listener : clickingListeners) {
			listener.onItemClicked(this, item);
		}
	}

	// ---------------- 当前项 ----------------

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// Out-of-range indexes wrap when the wheel is cyclic and are ignored otherwise; listeners
		// hear only real changes.
		if (index < 0 || index >= count) {
			if (isCyclic) {
				index = normalize(index);
			} else {
				return;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	private int getItemsCount() {
		return viewAdapter != null ? viewAdapter.getItemsCount() : 0;
	}

	private int normalize(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return 0;
		}
		// Java's remainder keeps the sign of the index, so negatives are shifted up; for example,
		// -1 with 5 items gives 4.
		index %= count;
		return index < 0 ? index + count : index;
	}

	private boolean isValidItemIndex(int index) {
		int count = getItemsCount();
		return count > 0 && (isCyclic || (index >= 0 && index < count));
	}

	// ---------------- 滚动 ----------------

	private void startScrolling() {
		// The flag makes the start and finish callbacks fire once per scroll, however many drag or
		// fling steps occur.
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	private void doScroll(int delta) {
		if (itemHeight <= 0 || getItemsCount() == 0) {
			return;
		}
		scrollingOffset += delta;
		// Trace with item height 50, current item 3 and offset 0: a delta of 120 gives offset 120,
		// count 2, new item 1 and remainder 20. On a non-cyclic wheel at item 1, the same delta
		// would give -1, so count becomes 1, the item 0 and the offset 70, and then the end clamp
		// cuts it to 50.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemCount = getItemsCount();
		if (isCyclic) {
			pos = normalize(pos);
		} else if (pos < 0) {
			count = currentItem;
			pos = 0;
		} else if (pos >= itemCount) {
			count = currentItem - itemCount + 1;
			pos = itemCount - 1;
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - count * itemHeight;
		// 两端不可继续拖出太远
		if (!isCyclic) {
			if (currentItem == 0 && scrollingOffset > itemHeight) {
				scrollingOffset = itemHeight;
			} else if (currentItem == itemCount - 1 && scrollingOffset < -itemHeight) {
				scrollingOffset = -itemHeight;
			}
		}
		invalidate();
	}

	/** 对齐到最近的一项并结束滚动 */
	private void justify() {
		// When more than half an item is covered, this scrolls the rest of the way to the
		// neighbouring item; for example, offset 30 of 50 scrolls 20 more. Smaller offsets are
		// dropped, which returns to the current item.
		if (itemHeight > 0 && Math.abs(scrollingOffset) > itemHeight / 2) {
			doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
		}
		scrollingOffset = 0;
		finishScrolling();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getViewAdapter() == null) {
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// Stops a scrolling parent from taking over the drag once the wheel is moving.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		// If a fling is still running, flingRunnable calls justify when it ends instead.
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	// ---------------- 测量与绘制 ----------------

	private View getItemView(int index) {
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return null;
		}
		if (isValidItemIndex(index)) {
			return viewAdapter.getItem(normalize(index), null, itemsParent);
		}
		// Positions past the ends of a non-cyclic wheel are drawn with the adapter's empty item,
		// so the rows stay filled.
		return viewAdapter.getEmptyItem(null, itemsParent);
	}

	private int measureItemHeight(int width) {
		View view = getItemView(currentItem);
		if (view == null) {
			return 0;
		}
		// A width of 0 means no known width, so the item is measured unbounded; the height is
		// always left free.
		view.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), width > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int h = measureItemHeight(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : width);
		// An empty adapter yields 0, so the last known height is kept.
		if (h > 0) {
			itemHeight = h;
		}
		int height;
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		} else {
			// The default height fits visibleItems rows; for example, 5 rows of 50 px give 250.
			height = itemHeight * visibleItems;
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
		}
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = getSuggestedMinimumWidth();
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getItemsCount() == 0) {
			return;
		}
		if (itemHeight <= 0) {
			// Falls back to measuring at draw time; the minimum of 1 keeps the row height
			// positive.
			itemHeight = Math.max(1, measureItemHeight(getWidth()));
		}
		int centerTop = (getHeight() - itemHeight) / 2 + scrollingOffset;
		// One extra row beyond each half lets partly scrolled rows still fill the edges; 5 visible
		// items give rows -3..3, seven in all.
		int half = visibleItems / 2 + 1;
		for (int k = -half; k <= half; k++) {
			View view = getItemView(currentItem + k);
			if (view == null) {
				continue;
			}
			view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			view.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			canvas.translate(0, centerTop + k * itemHeight);
			view.draw(canvas);
			canvas.restore();
		}
		// 中间选中区域的分隔线
		int top = (getHeight() - itemHeight) / 2;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
		if (drawBackground) {
			int shadowHeight = itemHeight * 3 / 2;
			GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shadowColors);
			GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, shadowColors);
			topShadow.setBounds(0, 0, getWidth(), shadowHeight);
			topShadow.draw(canvas);
			bottomShadow.setBounds(0, getHeight() - shadowHeight, getWidth(), getHeight());
			bottomShadow.draw(canvas);
		}
	}
}
