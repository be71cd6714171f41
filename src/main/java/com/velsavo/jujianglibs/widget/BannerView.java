/*
 * Shows a list of image URLs in an inner ViewPager and moves forward one page every three seconds
 * on the main thread. setData copies the list, rebuilds the pages and restarts the timer. The
 * timer stops itself when fewer than two images remain and also stops on detach. Each page reports
 * its position to OnBannerItemClickListener.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velsavo.jujianglibs.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播：每 3 秒自动切换下一张，点击回调 OnBannerItemClickListener
 */
public class BannerView extends FrameLayout {
	private static final long INTERVAL = 3000;

	private final ViewPager mViewPager;
	/**
	 * The view's own copy of the caller's list, so later edits to that list don't reach the pager.
	 */
	private final List<String> mData = new ArrayList<String>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnBannerItemClickListener mListener;

	public interface OnBannerItemClickListener {
		void onBannerItemClick(int position);
	}

	private final Runnable mScrollTask = new Runnable() {
		@Override
		public void run() {
			// With zero or one image the task does not repost, so the chain ends until setData
			// starts it again.
			if (mData.size() > 1) {
				// Wraps to the first page, e.g. 3 images on page 2 go to page 0.
				mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mData.size());
				mHandler.postDelayed(this, INTERVAL);
			}
		}
	};

	public BannerView(Context context) {
		this(context, null);
	}

	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mData.size();
			}

			@Override
			public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
				return view == object;
			}

			@NonNull
			@Override
			public Object instantiateItem(@NonNull ViewGroup container, final int position) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoaderUtil.displayImage(mData.get(position), imageView);
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mListener != null) {
							// position is the one captured when the page was created.
							mListener.onBannerItemClick(position);
						}
					}
				});
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
				container.removeView((View) object);
			}

			@Override
			public int getItemPosition(@NonNull Object object) {
				// POSITION_NONE makes notifyDataSetChanged drop and recreate every page, so new
				// data shows even at unchanged positions.
				return POSITION_NONE;
			}
		});
	}

	public void setData(List<String> data) {
		mData.clear();
		if (data != null) {
			mData.addAll(data);
		}
		mViewPager.getAdapter().notifyDataSetChanged();
		mViewPager.setCurrentItem(0);
		// Removing first keeps repeated setData calls from running parallel timers.
		mHandler.removeCallbacks(mScrollTask);
		mHandler.postDelayed(mScrollTask, INTERVAL);
	}

	public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
		mListener = listener;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Nothing restarts the timer on reattach; a new setData call does.
		mHandler.removeCallbacks(mScrollTask);
		super.onDetachedFromWindow();
	}
}
