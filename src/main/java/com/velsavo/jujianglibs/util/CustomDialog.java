package com.velsavo.jujianglibs.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题、内容加“取消/确定”两个按钮的对话框；按钮的点击由调用方设置（含关闭）
 */
public class CustomDialog extends Dialog {
	public TextView dialog_title;
	public TextView dialog_content;
	public Button btn_custom_dialog_cancel;
	public Button btn_custom_dialog_sure;
	public View view_divide;

	public CustomDialog(Context context) {
		this(context, null, null);
	}

	public CustomDialog(Context context, String title, String content) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (15 * density);

		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(8 * density);
		root.setBackground(bg);

		dialog_title = new TextView(context);
		dialog_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		dialog_title.setTextColor(Color.BLACK);
		dialog_title.setGravity(Gravity.CENTER);
		dialog_title.setPadding(pad, pad, pad, 0);
		dialog_title.setText(title);
		dialog_title.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		root.addView(dialog_title);

		dialog_content = new TextView(context);
		dialog_content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		dialog_content.setTextColor(Color.parseColor("#333333"));
		dialog_content.setGravity(Gravity.CENTER);
		dialog_content.setPadding(pad, pad, pad, pad);
		dialog_content.setText(content);
		root.addView(dialog_content);

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		LinearLayout buttons = new LinearLayout(context);
		btn_custom_dialog_cancel = createButton(context, "取消", Color.parseColor("#666666"));
		view_divide = new View(context);
		view_divide.setBackgroundColor(Color.parseColor("#DDDDDD"));
		btn_custom_dialog_sure = createButton(context, "确定", Color.parseColor("#2AA4F4"));
		int height = (int) (46 * density);
		buttons.addView(btn_custom_dialog_cancel, new LinearLayout.LayoutParams(0, height, 1));
		buttons.addView(view_divide, new LinearLayout.LayoutParams(1, height));
		buttons.addView(btn_custom_dialog_sure, new LinearLayout.LayoutParams(0, height, 1));
		root.addView(buttons);

		setContentView(root);
		Window window = getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
			window.setAttributes(lp);
		}
	}

	private static Button createButton(Context context, String text, int color) {
		Button button = new Button(context);
		button.setText(text);
		button.setTextColor(color);
		button.setBackgroundColor(Color.TRANSPARENT);
		return button;
	}
}
