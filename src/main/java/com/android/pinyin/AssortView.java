/*
 * Letter index bar drawn as 27 equal rows; touch Y picks a row, which is highlighted and reported
 * to the listener when it changes, and lifting or cancelling clears the highlight and reports the
 * release.
 */
package com.android.pinyin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

/**
 * 列表右侧的字母导航条：按住或滑过某个字母时回调 onTouchAssortListener，松开时回调 onTouchAssortUP
 */
public class AssortView extends Button {
	private static final String[] ASSORT = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int selectIndex = -1;
	private OnTouchAssortListener onTouch;

	public interface OnTouchAssortListener {
		void onTouchAssortListener(String s);

		void onTouchAssortUP();
	}

	public AssortView(Context context) {
		this(context, null);
	}

	public AssortView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.TRANSPARENT);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setOnTouchAssortListener(OnTouchAssortListener onTouch) {
		this.onTouch = onTouch;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each label's baseline sits at the bottom of its row: with height 270, rows are 10 px,
		// "A" is drawn at y=10 and "#" at y=270.
		float interval = getHeight() / (float) ASSORT.length;
		for (int i = 0; i < ASSORT.length; i++) {
			paint.setColor(i == selectIndex ? Color.parseColor("#3399ff") : Color.GRAY);
			canvas.drawText(ASSORT[i], getWidth() / 2f, interval * i + interval, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 270 and y=25 give 25/270*27 = 2.5, truncated to 2, "C"; y past the
		// bottom or a height of 0 yields an index the range check below drops.
		int index = getHeight() > 0 ? (int) (event.getY() / getHeight() * ASSORT.length) : -1;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// Only a change of row triggers the callback, so holding still on one letter does not
			// repeat it.
			if (index >= 0 && index < ASSORT.length && index != selectIndex) {
				selectIndex = index;
				invalidate();
				if (onTouch != null) {
					onTouch.onTouchAssortListener(ASSORT[index]);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectIndex = -1;
			invalidate();
			if (onTouch != null) {
				onTouch.onTouchAssortUP();
			}
			break;
		default:
			break;
		}
		// Returning true for every event, ACTION_DOWN included, keeps the rest of the gesture
		// coming here; the Button's own touch handling is never run.
		return true;
	}
}
