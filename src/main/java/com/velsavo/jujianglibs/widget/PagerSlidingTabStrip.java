/*
 * Draws a scrollable row of text tabs for a ViewPager, with a line under the current tab.
 * setViewPager registers a PageListener and builds the tabs through notifyDataSetChanged. Titles
 * come from setTitles if given, otherwise from the adapter's getPageTitle. While the pager
 * scrolls, PageListener stores position and offset, and onDraw slides the indicator between two
 * tabs. When a page is selected, it restyles the tabs and scrolls the strip to centre that tab.
 * Clicking a tab sets the pager's current item, and every page event is passed on to the optional
 * delegate listener.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * ViewPager 的标签栏：标签取自 adapter 的 getPageTitle，点击切页，当前页下方画指示线
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * The only direct child of this HorizontalScrollView. Each tab is a TextView in it, at the
	 * index of its page.
	 */
	protected final LinearLayout tabsContainer;
	protected ViewPager pager;
	protected int currentPosition = 0;
	/**
	 * Fraction, from 0 up to just below 1, of the way from currentPosition to the next page, as
	 * given by onPageScrolled.
	 */
	private float currentPositionOffset = 0f;
	private ViewPager.OnPageChangeListener delegatePageListener;
	private List<String> titles;

	protected final Paint rectPaint = new Paint();
	protected int indicatorColor = 0xFF666666;
	private int underlineColor = 0x1A000000;
	private int indicatorHeight;
	private int underlineHeight;
	private int tabTextSize;
	private int tabTextColor = 0xFF666666;
	/**
	 * 0 means no separate selected colour, so the selected tab uses tabTextColor.
	 */
	private int selectedTabTextColor = 0;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the tab row to the strip's width when the tabs are narrower, so the weighted
		// tabs share that width.
		setFillViewport(true);
		// Needed so onDraw runs for this ViewGroup and the lines get painted.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		float density = getResources().getDisplayMetrics().density;
		indicatorHeight = (int) (2 * density);
		underlineHeight = (int) density;
		tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.addOnPageChangeListener(new PageListener());
		// Tabs are built at once. If the pager has no adapter yet, no tabs are added.
		notifyDataSetChanged();
	}

	/** 用给定的标题代替 adapter 的 getPageTitle */
	protected void setTitles(List<String> titles) {
		this.titles = titles;
		// Without a pager, the titles are only stored and are used when setViewPager builds the
		// tabs.
		if (pager != null) {
			notifyDataSetChanged();
		}
	}

	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		// setTitles takes precedence over the adapter. With neither, the strip is empty. pager
		// must be set before this is called.
		int count = titles != null ? titles.size() : pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
		for (int i = 0; i < count; i++) {
			CharSequence title = titles != null ? titles.get(i) : pager.getAdapter().getPageTitle(i);
			// A null page title becomes an empty tab.
			addTab(i, title != null ? title.toString() : "");
		}
		currentPosition = pager.getCurrentItem();
		updateTabStyles();
	}

	private void addTab(final int position, String title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setPadding(pad, pad, pad, pad);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pager != null) {
					pager.setCurrentItem(position);
				}
			}
		});
		// Weight 1 with zero width gives every tab an equal share of the row.
		tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
	}

	protected void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
			boolean selected = i == currentPosition;
			tab.setSelected(selected);
			// Colours are applied here directly, so each colour setter calls this method again.
			tab.setTextColor(selected && selectedTabTextColor != 0 ? selectedTabTextColor : tabTextColor);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn in the layout editor or when there are no tabs.
		if (isInEditMode() || tabsContainer.getChildCount() == 0) {
			return;
		}
		int height = getHeight();
		rectPaint.setColor(underlineColor);
		// A thin underline spans the whole tab row along the bottom edge.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		// Clamped so that a currentPosition past the last tab still draws under the last tab.
		View currentTab = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			// Linear blend of the tab edges. For example, offset 0.25 from a tab at 0–100 toward
			// one at 100–250 gives left 25 and right 137.5.
			left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
		}
		drawIndicator(canvas, left, right, height);
	}

	/**
	 * Protected so that subclasses can draw another indicator shape over the same left/right span.
	 */
	protected void drawIndicator(Canvas canvas, float left, float right, int height) {
		rectPaint.setColor(indicatorColor);
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Only triggers a redraw. Tab text styles change in onPageSelected.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				// Scroll x that puts the tab's centre at the strip's centre. HorizontalScrollView
				// clamps values outside its scroll range.
				smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	/** 字号，单位像素 */
	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColor(int textColor) {
		this.tabTextColor = textColor;
		updateTabStyles();
	}

	public void setSelectedTextColor(int textColor) {
		this.selectedTabTextColor = textColor;
		updateTabStyles();
	}
}
