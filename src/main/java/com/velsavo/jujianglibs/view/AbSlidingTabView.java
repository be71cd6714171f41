/*
 * Builds a vertical widget in three parts: an optional header block, a horizontally scrolling
 * strip of tabs, and a ViewPager under them. addItemViews fills the index-aligned lists of tab
 * texts, fragments and numbers, sets a FragmentAdapter that swaps fragments in and out of the
 * pager, and rebuilds the strip. Swipes and tab taps both end in one page listener. That listener
 * records pageindenx, recolours the tabs, centres the chosen tab and forwards the event. Sizes
 * given to the view are design pixels, converted by scale against a 720-pixel-wide layout.
 */
package com.velsavo.jujianglibs.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velsavo.jujianglibs.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部标签加 ViewPager 的滑动页：每个标签可带一个数字角标，点击标签或左右滑动切页。
 * 文字大小、留白按 720 宽的设计稿换算为像素。
 */
public class AbSlidingTabView extends LinearLayout {
	/** 各页的 Fragment */
	public ArrayList<Fragment> pagerItemList = new ArrayList<Fragment>();
	/** 各标签的数字 */
	public List<String> Number = new ArrayList<String>();
	/** 当前页 */
	public int pageindenx = 0;

	/**
	 * Hidden until setTitleDownView fills it, so by default the tab strip sits at the top.
	 */
	private final LinearLayout mTitleDownLayout;
	private final HorizontalScrollView mTabScrollView;
	private final LinearLayout mTabLayout;
	private final ViewPager mViewPager;
	/**
	 * Entry i of tabItemTextList, tabItemList, pagerItemList and Number all describe the same
	 * page; initTabs rebuilds tabItemList from tabItemTextList.
	 */
	private final List<String> tabItemTextList = new ArrayList<String>();
	private final List<LinearLayout> tabItemList = new ArrayList<LinearLayout>();
	private ViewPager.OnPageChangeListener mListener;

	/**
	 * The sizes and paddings below are design pixels that pass through scale when tabs are built;
	 * the colours are ARGB.
	 */
	private int tabTextSize = 30;
	private int tabTextColor = 0xFF666666;
	private int tabSelectColor = 0xFF2AA4F4;
	private int tabNumberTextSize = 20;
	private int tabNumberTextColor = 0xFF666666;
	private int tabNumberSelectColor = 0xFFFFFFFF;
	private Drawable tabNumberBackground;
	private int tabBackgroundResource = 0;
	private int tabPaddingLeft, tabPaddingTop, tabPaddingRight, tabPaddingBottom;
	private int marginLeft, marginRight;

	public AbSlidingTabView(Context context) {
		this(context, null);
	}

	public AbSlidingTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTitleDownLayout = new LinearLayout(context);
		mTitleDownLayout.setOrientation(VERTICAL);
		mTitleDownLayout.setVisibility(GONE);
		addView(mTitleDownLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mTabScrollView = new HorizontalScrollView(context);
		mTabScrollView.setHorizontalScrollBarEnabled(false);
		mTabScrollView.setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(HORIZONTAL);
		mTabLayout.setGravity(Gravity.CENTER);
		mTabScrollView.addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mTabScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mViewPager = new ViewPager(context);
		// FragmentAdapter adds fragments to the container by its id, so without a generated id the
		// pager could not host them.
		mViewPager.setId(View.generateViewId());
		// A height of 0 with weight 1 gives the pager all the height left after the header and the
		// tab strip.
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pageindenx = position;
				selectTab(position);
				if (mListener != null) {
					mListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mListener != null) {
					mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mListener != null) {
					mListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/** 各页 Fragment 的适配器：离开的页面 detach，回来时 attach */
	private class FragmentAdapter extends PagerAdapter {
		private final FragmentManager mFragmentManager;
		/**
		 * The first instantiateItem or destroyItem of an update pass opens this transaction
		 * lazily. All calls in the pass then share it until finishUpdate commits it.
		 */
		private FragmentTransaction mCurTransaction;

		FragmentAdapter(FragmentManager fm) {
			mFragmentManager = fm;
		}

		@Override
		public int getCount() {
			return pagerItemList.size();
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			Fragment fragment = pagerItemList.get(position);
			// A fragment that is already added or detached is re-attached, which restores its
			// view. Only a fragment never added is put into the pager by the pager's id.
			if (fragment.isAdded() || fragment.isDetached()) {
				mCurTransaction.attach(fragment);
			} else {
				mCurTransaction.add(container.getId(), fragment);
			}
			fragment.setUserVisibleHint(position == mViewPager.getCurrentItem());
			return fragment;
		}

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			if (mCurTransaction == null) {
				mCurTransaction = mFragmentManager.beginTransaction();
			}
			mCurTransaction.detach((Fragment) object);
		}

		@Override
		public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			for (Fragment fragment : pagerItemList) {
				// The hint is changed only where it differs, so fragments already in the right
				// state get no extra call.
				if (fragment.isAdded() && fragment.getUserVisibleHint() != (fragment == object)) {
					fragment.setUserVisibleHint(fragment == object);
				}
			}
		}

		@Override
		public void finishUpdate(@NonNull ViewGroup container) {
			if (mCurTransaction != null) {
				// Allowing state loss lets a pass after onSaveInstanceState go through without
				// throwing. Running the transaction at once makes the fragment views exist before
				// the pager calls isViewFromObject.
				mCurTransaction.commitAllowingStateLoss();
				mCurTransaction = null;
				mFragmentManager.executePendingTransactions();
			}
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			return ((Fragment) object).getView() == view;
		}
	}

	/** 在父布局中占满剩余高度 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec, as from wrap_content, is turned into EXACTLY at the same size, so the
		// view takes all the height it is offered.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** 设计稿像素换算为屏幕像素 */
	private int scale(int designPx) {
		// Multiplying before dividing keeps precision. For example, 30 on a 1080-wide screen gives
		// 30*1080/720 = 45 pixels. The int division truncates, so 1 on a 480-wide screen gives 0.
		return designPx * getResources().getDisplayMetrics().widthPixels / 720;
	}

	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	public void addItemViews(List<String> tabTexts, List<? extends Fragment> fragments) {
		addItemViews(tabTexts, fragments, null);
	}

	/** 添加各页：标签文字、Fragment 和标签上的数字（可为 null） */
	public void addItemViews(List<String> tabTexts, List<? extends Fragment> fragments, List<String> numbers) {
		// Text i labels fragment i. The tab count comes from the texts and the page count from the
		// fragments, so both lists should be equally long.
		tabItemTextList.addAll(tabTexts);
		pagerItemList.addAll(fragments);
		for (int i = 0; i < tabTexts.size(); i++) {
			// Number gets exactly one entry per text, null where numbers is null or shorter. For
			// example, 3 texts with numbers ["5"] give ["5", null, null].
			Number.add(numbers != null && i < numbers.size() ? numbers.get(i) : null);
		}
		// The context must be an Activity whose platform FragmentManager hosts the pages; any
		// other context fails this cast.
		mViewPager.setAdapter(new FragmentAdapter(((Activity) getContext()).getFragmentManager()));
		initTabs();
		selectTab(mViewPager.getCurrentItem());
	}

	private void initTabs() {
		mTabLayout.removeAllViews();
		tabItemList.clear();
		for (int i = 0; i < tabItemTextList.size(); i++) {
			final int index = i;
			LinearLayout tab = new LinearLayout(getContext());
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(scale(tabPaddingLeft), scale(tabPaddingTop), scale(tabPaddingRight), scale(tabPaddingBottom));
			if (tabBackgroundResource != 0) {
				tab.setBackgroundResource(tabBackgroundResource);
			}
			TextView text = new TextView(getContext());
			text.setText(tabItemTextList.get(i));
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(tabTextSize));
			// Child 0 of a tab is its text and child 1 its number; updateNumbers and selectTab
			// find them by these positions.
			tab.addView(text);
			TextView number = new TextView(getContext());
			number.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(tabNumberTextSize));
			number.setGravity(Gravity.CENTER);
			number.setPadding(scale(6), 0, scale(6), 0);
			if (tabNumberBackground != null) {
				// Each tab gets its own drawable from the shared constant state, so bounds set for
				// one badge do not move another.
				number.setBackground(tabNumberBackground.getConstantState().newDrawable());
			}
			LayoutParams numberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			numberParams.leftMargin = scale(6);
			tab.addView(number, numberParams);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(index);
				}
			});
			// Width 0 with weight 1 gives every tab an equal share of the strip, which
			// fillViewport stretches to at least the view's width.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
			params.leftMargin = scale(marginLeft);
			params.rightMargin = scale(marginRight);
			mTabLayout.addView(tab, params);
			tabItemList.add(tab);
		}
		updateNumbers();
	}

	private void updateNumbers() {
		for (int i = 0; i < tabItemList.size(); i++) {
			TextView number = (TextView) tabItemList.get(i).getChildAt(1);
			String num = i < Number.size() ? Number.get(i) : null;
			number.setText(num);
			// A null or empty number hides the badge, so the tab shows only its text.
			number.setVisibility(TextUtils.isEmpty(num) ? GONE : VISIBLE);
		}
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabItemList.size(); i++) {
			LinearLayout tab = tabItemList.get(i);
			boolean selected = i == position;
			tab.setSelected(selected);
			((TextView) tab.getChildAt(0)).setTextColor(selected ? tabSelectColor : tabTextColor);
			((TextView) tab.getChildAt(1)).setTextColor(selected ? tabNumberSelectColor : tabNumberTextColor);
		}
		if (position >= 0 && position < tabItemList.size()) {
			View tab = tabItemList.get(position);
			// Centres the tab. For example, a 200-wide tab at left 800 in a 1080-wide strip
			// scrolls to 800 - (1080 - 200) / 2 = 360. A negative target near the start is clamped
			// by the scroll view.
			mTabScrollView.smoothScrollTo(tab.getLeft() - (mTabScrollView.getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	/** 修改第 index 个标签上的数字 */
	public void changeNums(int index, String num) {
		// Indexes outside Number are ignored, and a null or empty num hides the badge through
		// updateNumbers.
		if (index >= 0 && index < Number.size()) {
			Number.set(index, num);
			updateNumbers();
		}
	}

	/** 标签上方的说明：发布时间、内容和图片 */
	public void setTitleDownView(String time, String content, String image) {
		// Replaces any earlier header content. The image row is added only for a non-empty image
		// address and is 200 design pixels tall.
		mTitleDownLayout.removeAllViews();
		TextView timeView = new TextView(getContext());
		timeView.setText(time);
		TextView contentView = new TextView(getContext());
		contentView.setText(content);
		mTitleDownLayout.addView(timeView);
		mTitleDownLayout.addView(contentView);
		if (!TextUtils.isEmpty(image)) {
			ImageView imageView = new ImageView(getContext());
			imageView.setAdjustViewBounds(true);
			ImageLoaderUtil.displayImage(image, imageView);
			mTitleDownLayout.addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, scale(200)));
		}
		int pad = scale(20);
		mTitleDownLayout.setPadding(pad, pad, pad, pad);
		mTitleDownLayout.setVisibility(VISIBLE);
	}

	public void setTabTextSize(int tabTextSize) {
		// This applies only to tabs built later by initTabs, that is by the next addItemViews;
		// existing tabs keep their size.
		this.tabTextSize = tabTextSize;
	}

	public void setTabTextColor(int tabColor) {
		this.tabTextColor = tabColor;
		selectTab(pageindenx);
	}

	public void setTabSelectColor(int tabColor) {
		this.tabSelectColor = tabColor;
		selectTab(pageindenx);
	}

	public void setTabNumberTextSize(int size) {
		this.tabNumberTextSize = size;
	}

	public void setTabNumberTextColor(int color) {
		// The number colours take effect at the next selectTab, which runs on the next page
		// change.
		this.tabNumberTextColor = color;
	}

	public void setTabNumberSelectColor(int color) {
		this.tabNumberSelectColor = color;
	}

	public void setTabNumberBackgroud(Drawable drawable) {
		this.tabNumberBackground = drawable;
	}

	public void setTabBackgroundResource(int resid) {
		this.tabBackgroundResource = resid;
	}

	public void setTabLayoutBackgroundResource(int resid) {
		mTabLayout.setBackgroundResource(resid);
	}

	/** 标签内留白（设计稿像素） */
	public void setTabPadding(int left, int top, int right, int bottom) {
		// The padding is stored for tabs built later and also applied at once to the tabs already
		// shown.
		tabPaddingLeft = left;
		tabPaddingTop = top;
		tabPaddingRight = right;
		tabPaddingBottom = bottom;
		for (View tab : tabItemList) {
			tab.setPadding(scale(left), scale(top), scale(right), scale(bottom));
		}
	}

	/** 标签左右外边距（设计稿像素） */
	public void setMargin(int left, int right) {
		marginLeft = left;
		marginRight = right;
		for (View tab : tabItemList) {
			LayoutParams params = (LayoutParams) tab.getLayoutParams();
			params.leftMargin = scale(left);
			params.rightMargin = scale(right);
			tab.setLayoutParams(params);
		}
	}
}
