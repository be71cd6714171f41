/*
 * Stacks the subclass's content view and two hidden, centred image-and-text panels (loading and
 * retry) in one FrameLayout, and shows at most one of them at a time. onCreateView builds the
 * stack and calls setResource. onViewCreated then switches to the loading panel, which also fires
 * the onLoad listener. The image and message setters write straight into the panels, so they work
 * only after onCreateView has run.
 */
package com.android.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 带“加载中 / 加载失败点击重试 / 内容”三种状态的 Fragment：
 * 子类在 onCreateContentView 中创建内容，在 setResource 中设置提示图片和文字；
 * 视图建好后进入加载状态并回调 AbFragmentOnLoadListener.onLoad，加载完成后调用 showContentView。
 */
public class AbFragment extends Fragment {
	private FrameLayout mFrameLayout;
	private View mContentView;
	private LinearLayout mLoadView;
	private LinearLayout mRefreshView;
	private ImageView mLoadImage;
	private TextView mLoadText;
	private ImageView mRefreshImage;
	private TextView mRefreshText;
	private AbFragmentOnLoadListener mAbFragmentOnLoadListener;

	public interface AbFragmentOnLoadListener {
		void onLoad();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mFrameLayout = new FrameLayout(getActivity());
		// A null result, which is what the default implementation returns, leaves only the two
		// state panels in the frame; show then skips the missing content view.
		mContentView = onCreateContentView(inflater, container, savedInstanceState);
		if (mContentView != null) {
			mFrameLayout.addView(mContentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mLoadView = createStateView();
		// Index 0 and 1 are the ImageView and TextView that createStateView adds in that order, so
		// these casts depend on that order.
		mLoadImage = (ImageView) mLoadView.getChildAt(0);
		mLoadText = (TextView) mLoadView.getChildAt(1);
		mRefreshView = createStateView();
		mRefreshImage = (ImageView) mRefreshView.getChildAt(0);
		mRefreshText = (TextView) mRefreshView.getChildAt(1);
		// A tap on the failure panel retries by going back through showLoadView, which calls
		// onLoad again.
		mRefreshView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoadView();
			}
		});
		mFrameLayout.addView(mLoadView);
		mFrameLayout.addView(mRefreshView);
		setResource();
		return mFrameLayout;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loading starts here, after the view tree exists, so the listener must be registered
		// before this call to get the first onLoad.
		showLoadView();
	}

	private LinearLayout createStateView() {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setVisibility(View.GONE);
		layout.addView(new ImageView(getActivity()));
		layout.addView(new TextView(getActivity()));
		layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return layout;
	}

	/** 创建内容视图 */
	public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/** 设置加载中/重试的图片和文字 */
	public void setResource() {
	}

	/**
	 * Makes the given view VISIBLE and every other non-null panel GONE; passing null hides all
	 * three. Before onCreateView the frame is null and nothing changes.
	 */
	private void show(View visible) {
		if (mFrameLayout == null) {
			return;
		}
		for (View v : new View[] { mContentView, mLoadView, mRefreshView }) {
			if (v != null) {
				v.setVisibility(v == visible ? View.VISIBLE : View.GONE);
			}
		}
	}

	/** 显示加载中并开始加载（回调 onLoad） */
	public void showLoadView() {
		// Visibility is switched before onLoad runs, so a listener that finishes at once and calls
		// showContentView or showRefreshView is not overridden.
		show(mLoadView);
		if (mAbFragmentOnLoadListener != null) {
			mAbFragmentOnLoadListener.onLoad();
		}
	}

	/** 显示加载失败，点击重试 */
	public void showRefreshView() {
		show(mRefreshView);
	}

	public void showContentView() {
		show(mContentView);
	}

	public void setLoadDrawable(int resId) {
		mLoadImage.setImageResource(resId);
	}

	public void setLoadMessage(String message) {
		mLoadText.setText(message);
	}

	public void setRefreshDrawable(int resId) {
		mRefreshImage.setImageResource(resId);
	}

	public void setRefreshMessage(String message) {
		mRefreshText.setText(message);
	}

	public void setAbFragmentOnLoadListener(AbFragmentOnLoadListener listener) {
		mAbFragmentOnLoadListener = listener;
	}
}
