/*
 * Lays its children in one row with equal gaps and shows or hides them as a group. switchState
 * flips mExpanded, optionally starts a rotation with overshoot on every child, and requests
 * layout. onMeasure then gives the layout zero height when collapsed and the child height when
 * expanded, and onLayout makes each child visible or invisible to match. Size, gap, rotation
 * angles and overshoot tension are set through the setters and take effect at the next measure or
 * animation.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 跳转菜单的子项布局：展开时子项按间距横向排开，收起时隐藏
 */
public class JumpLayout extends ViewGroup {
	/**
	 * Fixed square size for each child in pixels. 0 lets children measure at their natural size.
	 */
	private int mChildSize;
	private int mChildGap;
	private boolean mExpanded = false;
	private float mInterpolator = 2.0f;
	private int mFromDegrees = 0;
	private int mToDegrees = 0;
	private onAnimationListener mAnimationListener;

	public interface onAnimationListener {
		void onAnimationStart();

		void onAnimationEnd();
	}

	public JumpLayout(Context context) {
		super(context);
	}

	public JumpLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		// size ends as the largest of mChildSize and every child's measured height, and serves as
		// the slot width in the total.
		int size = mChildSize;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int spec = mChildSize > 0 ? MeasureSpec.makeMeasureSpec(mChildSize, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			child.measure(spec, spec);
			size = Math.max(size, child.getMeasuredHeight());
		}
		// Example: three 40px children with a 10px gap need 3 × (40 + 10) + 10 = 160px, one gap
		// before each child and one after the last.
		int width = count * (size + mChildGap) + mChildGap;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(mExpanded ? size : 0, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int x = mChildGap;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth();
			child.layout(x, 0, x + w, child.getMeasuredHeight());
			// Collapsed children stay laid out but INVISIBLE, so they keep their positions and
			// draw nothing.
			child.setVisibility(mExpanded ? VISIBLE : INVISIBLE);
			x += w + mChildGap;
		}
	}

	public void setChildSize(int size) {
		// Negative sizes and the current size are ignored, which avoids a needless relayout.
		if (mChildSize == size || size < 0) {
			return;
		}
		mChildSize = size;
		requestLayout();
	}

	public void setGap(int gap) {
		mChildGap = gap;
		requestLayout();
	}

	public void setInterpolator(float output) {
		mInterpolator = output;
	}

	public void setRotate(int fromDegrees, int toDegrees) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	public void setAnimationListener(onAnimationListener listener) {
		mAnimationListener = listener;
	}

	/**
	 * 展开/收起；showAnimation 为 true 时子项带旋转弹出动画
	 */
	public void switchState(boolean showAnimation) {
		mExpanded = !mExpanded;
		if (mAnimationListener != null) {
			mAnimationListener.onAnimationStart();
		}
		// The rotation runs only when opening. Collapsing just hides the children at the next
		// layout.
		if (showAnimation && mExpanded) {
			for (int i = 0; i < getChildCount(); i++) {
				// The rotation pivots on the child's own centre.
				Animation animation = new RotateAnimation(mFromDegrees, mToDegrees,
						Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(300);
				// mInterpolator is the overshoot tension. Larger values swing further past the end
				// angle before settling.
				animation.setInterpolator(new OvershootInterpolator(mInterpolator));
				getChildAt(i).startAnimation(animation);
			}
		}
		requestLayout();
		if (mAnimationListener != null) {
			mAnimationListener.onAnimationEnd();
		}
	}
}
