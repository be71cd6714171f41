/*
 * A circular-button menu. The constructor only reads XML attributes; addItems does the real setup
 * by calling init, which fills default sizes, colors and backgrounds, inflates the layout and
 * wires the hint button. addItems then adds one round TextView per item to the inner JumpLayout.
 * Clicking the hint button toggles the layout. Clicking an item marks it current, shows its text
 * on the hint button and reports its index to the callback 500 ms later through a Handler. An
 * animation listener disables the hint button while the layout animates. Methods that use
 * mRayLayout need addItems to have run first.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jujianglibs.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 跳转菜单（圆形按钮）
 * 
 * 
 */
public class JumpMenu extends RelativeLayout{

	/**
	 * Display density cached by dpToPx; -1 means it has not been read yet.
	 */
	private float density = -1;

	/**
	 * 用作提示的文本框
	 */
	private TextView mHintView;

	/**
	 * 动画布局
	 */
	private JumpLayout mRayLayout;

	/**
	 * 各项按钮的背景
	 */
	Drawable[] mDrawables = null;
	/**
	 * 背景
	 */
	Drawable mDrawable = null;
	/**
	 * 提示按钮的背景
	 */
	private Drawable mMainDrawableExpanded;
	/**
	 * 文本颜色
	 */
	private ColorStateList[] mTextColors;

	/**
	 * 文本颜色
	 */
	private ColorStateList mTextColor;

	/**
	 * 文本大小
	 */
	private int mTextSize;

	/**
	 * 各项按钮间的间距
	 */
	private int mDefaultGap;

	/**
	 * 圆形按钮的大小
	 */
	private int mChildSize;

	/**
	 * 上下文
	 */
	private Context context;

	/**
	 * 回调接口
	 */
	private onJumpMenuSelected mJumpMenuSelected;

	/**
	 * 存放各个item的数据
	 */
	private List<String> mItems = new ArrayList<String>();;

	public JumpMenu(Context context) {
		super(context);
		this.context = context;
	}

	public JumpMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		if (attrs != null) {
			TypedArray a = getContext().obtainStyledAttributes(attrs,
					R.styleable.JumpMenu, 0, 0);
			// When a background is given here, init skips building mDrawables, and each item gets
			// its own copy of this drawable instead.
			this.mDrawable = a.getDrawable(R.styleable.JumpMenu_jm_backgroud);
			this.mTextSize = a.getDimensionPixelSize(
					R.styleable.JumpMenu_jm_textSize, 0);
			this.mTextColor = a.getColorStateList(R.styleable.JumpMenu_jm_textColor);
			this.mChildSize = (int) a.getDimension(
					R.styleable.JumpMenu_jm_childSize, 0);
			// Negative gaps are raised to 0, which init then replaces with the 10 dp default.
			this.mDefaultGap = Math.max(a.getDimensionPixelSize(
					R.styleable.JumpMenu_jm_childGap, 0), 0);
			
			a.recycle();
		}
		
		
	}
	
	
    private void init(Context context) {
		// Per-item colors and backgrounds are built only when no single color or background came
		// from XML. The arrays are sized to mItems, so init must run after mItems is set. The last
		// index gets the second selector.
		if (mTextColor == null) {
			mTextColors = new ColorStateList[mItems.size()];
			for (int n = 0; n < mItems.size(); n++) {
				if (n == mItems.size() - 1) {// the main circle button
					mTextColors[n] = context.getResources().getColorStateList(
							R.color.circle_button_textcolor_selector2);
				} else {
					mTextColors[n] = context.getResources().getColorStateList(
							R.color.circle_button_textcolor_selector);
				}
			}
		}

		if (mDrawable == null) {
			mDrawables = new Drawable[mItems.size()];
			for (int n = 0; n < mItems.size(); n++) {
				if (n == mItems.size() - 1) {// the main circle button
					mDrawables[n] = context.getResources().getDrawable(
							R.drawable.circle_button3);
				} else {
					mDrawables[n] = context.getResources().getDrawable(
							R.drawable.circle_button);
				}
			}
		}

		if(mChildSize <= 0) {
			mChildSize = dpToPx(context, 45);
		}
		
		// Example at density 2: an unset size becomes 20 px, and a 30 px size with a 90 px child
		// size is cut to 18 px. The default branch is not clamped.
		if (mTextSize <= 0) {  //默认设置字体大小10dp
			mTextSize = dpToPx(context, 10);  //dpToPx（）方法返回以px为单位的大小
			Log.d("tag", "size1 = "+ mTextSize);
		}
		//设置好的字体大小不能超过圆的1/5,否则被遮挡
		else if(mTextSize> (mChildSize/5)) {
			mTextSize = mChildSize/5;
			Log.d("tag", "size2 = "+ mTextSize);
		}

		if (mDefaultGap <= 0) {
			mDefaultGap = dpToPx(context, 10);
		}
		//未设置布局参数时：宽度填满父布局，高度自适应
		if (getLayoutParams() == null) {
			LayoutParams layoutParams = new LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			setLayoutParams(layoutParams);
		}
		
		//允许孩子超出边界进行绘画
		setClipChildren(false);

		// Inflating attaches the layout to this view, so item_layout and control_hint can only be
		// found after this call.
		LayoutInflater.from(context).inflate(R.layout.jump_menu, this);

		mRayLayout = (JumpLayout) findViewById(R.id.item_layout);
		mRayLayout.setAnimationListener(mAnimationListener);
		if (mDefaultGap != 0) {
			mRayLayout.setGap(mDefaultGap);
		}

		if (mChildSize != 0) {
			mRayLayout.setChildSize(mChildSize);
		}

		mHintView = (TextView) findViewById(R.id.control_hint);;

		mHintView.setFocusable(true);
		mHintView.setClickable(true);
		mHintView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mRayLayout.switchState(true);
			}
		});
		initMainTextViewParams();
	}

	/**
	 * 展开/收起动画监听，动画期间提示按钮不可点击
	 */
	private JumpLayout.onAnimationListener mAnimationListener = new JumpLayout.onAnimationListener() {

		@Override
		public void onAnimationStart() {
			mHintView.setFocusable(false);
			mHintView.setClickable(false);

			// The hint button's selected state follows isExpanded as read at the start of the
			// animation.
			setMainTextViewSelector(mRayLayout.isExpanded());

		}

		@Override
		public void onAnimationEnd() {
			mHintView.setFocusable(true);
			mHintView.setClickable(true);

		}

	};

	private int dpToPx(Context context, int dp) {
		// Rounds to the nearest pixel: 45 dp at density 2.0 gives 90.5, which is cast to 90.
		density = density > 0 ? density : context.getResources()
				.getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	private void setMainTextViewSelector(boolean isSelected) {
		// The hint background is created only once. A new drawable from the constant state keeps
		// its selected state apart from the items' backgrounds.
		if (mMainDrawableExpanded == null) {
			mMainDrawableExpanded = mDrawable != null ? getNewDrawable(mDrawable)
					: getResources().getDrawable(
							R.drawable.circle_button);
			mHintView.setBackgroundDrawable(mMainDrawableExpanded);
		}

		if (isSelected) {
			mHintView.setSelected(true);
		} else {
			mHintView.setSelected(false);
		}
		mHintView
				.setTextColor(mTextColor == null ? getResources().getColorStateList(
						R.color.circle_button_textcolor_selector) : mTextColor);
	}

	private void initMainTextViewParams() {
		setMainTextViewSelector(false);
		initTextViewParams(mHintView);
		
	}

	private void initItemTextViewParams(TextView item, int position) {
		Drawable dr = null;
		if (mDrawable != null) {
			dr = getNewDrawable(mDrawable);
		} else {
			// mDrawables has one entry per item, so the modulo picks the entry at the position
			// itself.
			dr = mDrawables[position % mDrawables.length];
		}
		item.setBackgroundDrawable(dr);
		item.setTextColor(mTextColor == null ? mTextColors[position
				% mTextColors.length] : mTextColor);
		initTextViewParams(item);
		
	}

	private void initTextViewParams(TextView item) {
		item.setGravity(Gravity.CENTER);
		item.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		Log.d("tag", "size3 = "+ mTextSize);
		item.setLayoutParams(new LayoutParams(mChildSize, mChildSize));

	}

	public int getItemCount() {
		return mItems.size();
	}

	/**
	 * Add items to the layout.
	 */
	public void addItems(List<String> items,
			onJumpMenuSelected jumpMenuSelected) {
		if (items == null) {
			return;
		}
		this.mItems = items;

		// init has to come first, since it creates mRayLayout and the per-item arrays that the
		// loop below uses.
		init(context);
		
		this.mJumpMenuSelected = jumpMenuSelected;
		for (int i = 0; i < mItems.size(); i++) {
			TextView item = new TextView(getContext());
			initItemTextViewParams(item, i);
			item.setText(mItems.get(i));
			item.setOnClickListener(getOnItemClickListener(i));
			item.setSingleLine(true);
			mRayLayout.addView(item);
		}
		setCurrentItem(0);
	}

	private View.OnClickListener getOnItemClickListener(final int position) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setCurrentItem(position);
				mRayLayout.switchState(true);
				// The message's what field carries the item index, which handleMessage passes to
				// the callback after 500 ms.
				handler.sendEmptyMessageDelayed(position, 500);
			}

		};
	}
	
	/**
	 * Created with no Looper argument, so it posts to the looper of the thread that builds this
	 * view.
	 */
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			if (mJumpMenuSelected != null) {
				mJumpMenuSelected.onItemSelected(msg.what);
			}
		};
	};

	public void setCurrentItem(int position) {

		if (mItems == null || mItems.size() == 0) {
			return;
		}

		// position must lie within mItems, since get throws otherwise.
		mHintView.setText(mItems.get(position));

		for (int i = 0; i < mRayLayout.getChildCount(); i++) {
			// The last child of mRayLayout is left out, so its selected state is never changed
			// here.
			if (i != mRayLayout.getChildCount() - 1) {
				if (position == i) {
					mRayLayout.getChildAt(i).setSelected(true);
				} else {
					mRayLayout.getChildAt(i).setSelected(false);
				}
			} 
		}

	}

	public void setInterpolator(float output) {
		mRayLayout.setInterpolator(output);
	}

	public void setRotate(int start, int end) {
		mRayLayout.setRotate(start, end);
	}

	/**
	 * 设置圆形按钮大小
	 * 
	 * @param size 按钮大小
	 */
	public void setChildSize(int size) {
		this.mChildSize = size;
		if (mHintView != null) {
			mHintView.setLayoutParams(new LayoutParams(mChildSize, mChildSize));
		}
		// mRayLayout exists only after addItems, so this must not be called before it.
		mRayLayout.setChildSize(size);
	}

	/**
	 * 设置各项按钮间的间距
	 */
	public void setGap(int gap) {
		mRayLayout.setGap(gap);
	}

	public interface onJumpMenuSelected {
		void onItemSelected(int index);
	}

	private Drawable getNewDrawable(Drawable d) {
		Drawable dn = null;
		if (d == null) {
			return dn;
		}
		// Builds a fresh instance from the shared constant state, so each view can hold its own
		// state, such as selected.
		dn = d.getConstantState().newDrawable();
		return dn;
	}
}
