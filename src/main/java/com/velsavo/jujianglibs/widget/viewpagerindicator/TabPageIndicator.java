/*
 * Extends PagerSlidingTabStrip so that one call binds a ViewPager and selects a starting page.
 */
package com.velsavo.jujianglibs.widget.viewpagerindicator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.velsavo.jujianglibs.widget.PagerSlidingTabStrip;

/**
 * ViewPager 的文字标签指示器（标题取自 adapter 的 getPageTitle）
 */
public class TabPageIndicator extends PagerSlidingTabStrip {

	public TabPageIndicator(Context context) {
		super(context);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager view, int initialPosition) {
		// Binding must come first because setCurrentItem ignores calls while no pager is set.
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	/**
	 * Before a pager is bound this does nothing. Otherwise it moves the pager, stores the position
	 * in the inherited currentPosition and restyles the tabs.
	 */
	public void setCurrentItem(int item) {
		if (pager != null) {
			pager.setCurrentItem(item);
			currentPosition = item;
			updateTabStyles();
		}
	}
}
