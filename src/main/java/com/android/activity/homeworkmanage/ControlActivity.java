/*
 * Gives subclasses a popup that slides up from the bottom. It inflates the given layout, writes
 * the title into its tv_control_title view, and shows it full width at the bottom of the window
 * that holds root. The layout must contain that title view.
 */
package com.android.activity.homeworkmanage;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;

public class ControlActivity  extends BaseActivity{
	

	// 底部上移弹出的我的科目与我的年级的布局
	protected void showMySubjectAndJob(int layout, View root,String title) {
		// 创建布局
		View contentView = LayoutInflater.from(this).inflate(layout, null);
		//更改布局标题名
		TextView tv_title = (TextView) contentView
				.findViewById(R.id.tv_control_title);
		tv_title.setText(title);
		// 创建窗口
		PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable, together with outside-touchable, lets a tap outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		// 设置进入退出动画
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		
		popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);

	}

}
