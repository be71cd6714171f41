/*
 * A vertical LinearLayout whose open flag drives its own visibility: open shows it and closed sets
 * it GONE. setOpen updates the flag, applies the visibility and then tells the listener. It does
 * nothing when the flag already matches.
 */
package com.velsavo.jujianglibs.widget.imagesoundpick;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部可展开/收起的面板：打开时显示（连同其中的内容视图），收起时隐藏
 */
public class Panel extends LinearLayout {
	private boolean mIsOpen = false;
	private OnPanelListener mPanelListener;

	public interface OnPanelListener {
		void onPanelClosed(Panel panel);

		void onPanelOpened(Panel panel);
	}

	public Panel(Context context) {
		this(context, null);
	}

	public Panel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Applies the starting closed state once the children are inflated, so the panel starts
		// hidden.
		showContent(mIsOpen);
	}

	private void showContent(boolean open) {
		setVisibility(open ? View.VISIBLE : View.GONE);
	}

	public boolean isOpen() {
		return mIsOpen;
	}

	/**
	 * 打开或收起面板；状态没有变化时返回 false。animate 只影响过渡效果
	 */
	public boolean setOpen(boolean open, boolean animate) {
		// An unchanged state returns false without touching visibility or calling the listener.
		if (mIsOpen == open) {
			return false;
		}
		mIsOpen = open;
		showContent(open);
		// The callback runs after the visibility change, so the listener already sees the panel
		// shown or hidden.
		if (mPanelListener != null) {
			if (open) {
				mPanelListener.onPanelOpened(this);
			} else {
				mPanelListener.onPanelClosed(this);
			}
		}
		return true;
	}

	public void setOnPanelListener(OnPanelListener onPanelListener) {
		mPanelListener = onPanelListener;
	}
}
