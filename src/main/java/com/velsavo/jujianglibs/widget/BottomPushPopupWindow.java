/*
 * Base for full-width popups shown at the bottom. The constructor asks the subclass for its
 * content view, and show dims the calling activity's window, which the dismiss listener later
 * restores.
 */
package com.velsavo.jujianglibs.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 从底部弹出的 PopupWindow 基类：子类在 generateCustomView 中生成内容，
 * show(activity) 时背景变暗，关闭后恢复
 */
public abstract class BottomPushPopupWindow<T> extends PopupWindow {
	protected Context context;
	private Activity mActivity;

	public BottomPushPopupWindow(Context context, T iniData) {
		this(context, iniData, null);
	}

	public BottomPushPopupWindow(Context context, T iniData, T temp) {
		super(context);
		this.context = context;
		// Runs before the subclass's field initialisers, so generateCustomView may rely only on
		// its arguments and context.
		setContentView(generateCustomView(iniData, temp));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Together with the transparent background drawable, this lets a touch outside the content
		// dismiss the popup.
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full opacity however the popup is dismissed.
				setBackgroundAlpha(1f);
			}
		});
	}

	protected abstract View generateCustomView(T iniData, T temp);

	/** 在 activity 底部弹出 */
	public void show(Activity activity) {
		// Stored before dimming so setBackgroundAlpha, and the later restore, have a window to act
		// on.
		mActivity = activity;
		setBackgroundAlpha(0.5f);
		showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void setBackgroundAlpha(float alpha) {
		// Does nothing when the popup was shown without show(activity), as no activity is known
		// then.
		if (mActivity == null) {
			return;
		}
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = alpha;
		mActivity.getWindow().setAttributes(lp);
	}
}
