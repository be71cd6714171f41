package com.velsavo.jujianglibs.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中的提示对话框（iOS 风格）：new AlertDialog(ctx).builder().setTitle().setMsg()
 * .setPositiveButton().setNegativeButton().show()；点击按钮先回调再关闭。
 * 两个按钮都没设置时显示一个“确定”。
 */
public class AlertDialog {
	private final Context context;
	private Dialog dialog;
	private LinearLayout lLayoutBg;
	private TextView txtTitle;
	private TextView txtMsg;
	private EditText edtMsg;
	private LinearLayout lLayoutButtons;
	private TextView btnNeg;
	private TextView btnPos;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	public AlertDialog(Context context) {
		this.context = context;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
	}

	public AlertDialog builder() {
		lLayoutBg = new LinearLayout(context);
		lLayoutBg.setOrientation(LinearLayout.VERTICAL);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(Color.WHITE);
		bg.setCornerRadius(dp(8));
		lLayoutBg.setBackground(bg);

		txtTitle = createText(18, Color.BLACK);
		txtTitle.setPadding(dp(15), dp(15), dp(15), 0);
		txtTitle.setVisibility(View.GONE);
		lLayoutBg.addView(txtTitle);

		txtMsg = createText(16, Color.parseColor("#333333"));
		txtMsg.setPadding(dp(15), dp(15), dp(15), dp(15));
		txtMsg.setVisibility(View.GONE);
		lLayoutBg.addView(txtMsg);

		edtMsg = new EditText(context);
		edtMsg.setSingleLine(true);
		edtMsg.setVisibility(View.GONE);
		LinearLayout.LayoutParams edtParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		edtParams.setMargins(dp(15), dp(10), dp(15), dp(10));
		lLayoutBg.addView(edtMsg, edtParams);

		View line = new View(context);
		line.setBackgroundColor(Color.parseColor("#DDDDDD"));
		lLayoutBg.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

		lLayoutButtons = new LinearLayout(context);
		lLayoutButtons.setOrientation(LinearLayout.HORIZONTAL);
		btnNeg = createText(17, Color.parseColor("#666666"));
		btnNeg.setVisibility(View.GONE);
		btnPos = createText(17, Color.parseColor("#2AA4F4"));
		btnPos.setVisibility(View.GONE);
		lLayoutButtons.addView(btnNeg, new LinearLayout.LayoutParams(0, dp(46), 1));
		lLayoutButtons.addView(btnPos, new LinearLayout.LayoutParams(0, dp(46), 1));
		lLayoutBg.addView(lLayoutButtons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(lLayoutBg);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85);
			window.setAttributes(lp);
		}
		return this;
	}

	private TextView createText(int sp, int color) {
		TextView tv = new TextView(context);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	public AlertDialog setTitle(String title) {
		showTitle = true;
		txtTitle.setText(TextUtils.isEmpty(title) ? "标题" : title);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		showMsg = true;
		txtMsg.setText(TextUtils.isEmpty(msg) ? "内容" : msg);
		return this;
	}

	/** 显示输入框，内容用 getEdtMsg 取得 */
	public AlertDialog setEdt() {
		edtMsg.setVisibility(View.VISIBLE);
		return this;
	}

	public String getEdtMsg() {
		return edtMsg.getText().toString().trim();
	}

	/** 在按钮上方加入自定义视图 */
	public AlertDialog addView(View view) {
		lLayoutBg.addView(view, lLayoutBg.indexOfChild(lLayoutButtons) - 1);
		return this;
	}

	public AlertDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public AlertDialog setDismiss(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}

	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		showPosBtn = true;
		return setButton(btnPos, TextUtils.isEmpty(text) ? "确定" : text, listener);
	}

	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		showNegBtn = true;
		return setButton(btnNeg, TextUtils.isEmpty(text) ? "取消" : text, listener);
	}

	/** 按钮点击后先回调 listener，再关闭对话框 */
	private AlertDialog setButton(TextView btn, String text, final View.OnClickListener listener) {
		btn.setText(text);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
		return this;
	}

	private void setLayout() {
		txtTitle.setVisibility(showTitle ? View.VISIBLE : View.GONE);
		txtMsg.setVisibility(showMsg ? View.VISIBLE : View.GONE);
		if (!showPosBtn && !showNegBtn) {
			setPositiveButton("确定", null);
		}
		btnPos.setVisibility(showPosBtn ? View.VISIBLE : View.GONE);
		btnNeg.setVisibility(showNegBtn ? View.VISIBLE : View.GONE);
	}

	public void show() {
		setLayout();
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public boolean isShow() {
		return dialog.isShowing();
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}
}
