/*
 * Small menu screen that reports the chosen action to its caller only through the result code and
 * then closes. The message and a chat-room flag arrive through the Intent and decide which options
 * are shown. A touch that no option consumes closes the screen without setting a result.
 */
package com.android.activity.im.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.android.activity.BaseActivity;
import com.velsavo.android.R;
import com.hyphenate.chat.EMMessage;

/**
 * 长按消息弹出的菜单，resultCode 1复制 2删除 3转发（见 ChatFragment.onActivityResult）
 */
public class ContextMenuActivity extends BaseActivity implements View.OnClickListener {
	public static final int RESULT_CODE_COPY = 1;
	public static final int RESULT_CODE_DELETE = 2;
	public static final int RESULT_CODE_FORWARD = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_context_menu);
		EMMessage message = getIntent().getParcelableExtra("message");
		boolean isChatroom = getIntent().getBooleanExtra("ischatroom", false);

		View copy = findViewById(R.id.tv_copy);
		View forward = findViewById(R.id.tv_forward);
		// 只有文字消息可以复制，通话记录不能复制和转发
		boolean isText = message != null && message.getType() == EMMessage.Type.TXT;
		boolean isCall = isText && (message.getBooleanAttribute("is_voice_call", false)
				|| message.getBooleanAttribute("is_video_call", false));
		copy.setVisibility(isText && !isCall ? View.VISIBLE : View.GONE);
		// Forward is hidden only for chat rooms and calls. It stays visible for other non-text
		// messages and when the message extra is missing.
		forward.setVisibility(isChatroom || isCall ? View.GONE : View.VISIBLE);
		copy.setOnClickListener(this);
		forward.setOnClickListener(this);
		findViewById(R.id.tv_delete).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_copy:
				setResult(RESULT_CODE_COPY);
				break;
			case R.id.tv_delete:
				setResult(RESULT_CODE_DELETE);
				break;
			case R.id.tv_forward:
				setResult(RESULT_CODE_FORWARD);
				break;
			default:
				break;
		}
		// Every click closes the screen. An unknown id finishes without setResult, which the
		// caller receives as RESULT_CANCELED.
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks the touch as handled once the screen is closing.
		finish();
		return true;
	}
}
