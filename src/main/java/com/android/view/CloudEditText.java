/*
 * Edit text that shows chosen items as image chips. addSpan draws a rounded bitmap for the label,
 * wraps it in a MyImageSpan covering the label text and appends it, and mSpans remembers every
 * chip added. After each text change, checkDeleted compares mSpans with the spans still in the
 * text, removes the missing ones and reports them to the listener. getAllReturnStringList reads
 * return texts from mSpans in insertion order, so it reflects only chips not yet seen as deleted.
 */
package com.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.android.activity.newnotice.classnotice.model.MyImageSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 以“标签块”显示已选对象的输入框：addSpan 加入一个标签（显示文字、返回文字和数据），
 * 用户删掉标签时回调 OnSpanDeleteListener
 */
public class CloudEditText extends AppCompatEditText {
	/**
	 * Chips added through addSpan and not yet found missing; getAllReturnStringList reads from
	 * this list.
	 */
	private final List<MyImageSpan> mSpans = new ArrayList<MyImageSpan>();
	private float mSpanTextSize;
	private OnSpanDeleteListener mOnSpanDeleteListener;

	public interface OnSpanDeleteListener {
		void onSpanDelete(List<MyImageSpan> deleteItem);
	}

	public CloudEditText(Context context) {
		this(context, null);
	}

	public CloudEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Chip text size defaults to the field's own text size. setSpanTextSize affects only chips
		// added afterwards, because each bitmap is drawn once.
		mSpanTextSize = getTextSize();
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkDeleted(s);
			}
		});
	}

	private void checkDeleted(Editable s) {
		// Compares span objects, so a chip counts as deleted once its span object is no longer
		// attached anywhere in the text.
		List<MyImageSpan> present = Arrays.asList(s.getSpans(0, s.length(), MyImageSpan.class));
		List<MyImageSpan> deleted = new ArrayList<MyImageSpan>();
		for (MyImageSpan span : mSpans) {
			if (!present.contains(span)) {
				deleted.add(span);
			}
		}
		if (!deleted.isEmpty()) {
			// Removing the chips before the callback means each chip is reported at most once,
			// even if the listener changes the text again.
			mSpans.removeAll(deleted);
			if (mOnSpanDeleteListener != null) {
				mOnSpanDeleteListener.onSpanDelete(deleted);
			}
		}
	}

	public void setSpanTextSize(float textSize) {
		mSpanTextSize = textSize;
	}

	public void setOnSpanDeleteListener(OnSpanDeleteListener listener) {
		mOnSpanDeleteListener = listener;
	}

	/** 在末尾加入一个标签 */
	public void addSpan(String showText, String returnText, Object tag) {
		MyImageSpan span = new MyImageSpan(createDrawable(showText), showText, returnText);
		span.setTag(tag);
		SpannableString text = new SpannableString(showText);
		// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the chip.
		text.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mSpans.add(span);
		getText().append(text);
		// Moves the cursor past the new chip so further typing goes at the end.
		setSelection(getText().length());
	}

	private BitmapDrawable createDrawable(String text) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(mSpanTextSize);
		// Padding is a third of the text size, so 42px text gives 14px. Width adds the padding on
		// both sides and height adds it once, and the baseline sits pad/2 below the top, offset by
		// the ascent.
		int pad = (int) (mSpanTextSize / 3);
		int width = (int) paint.measureText(text) + pad * 2;
		int height = (int) (paint.descent() - paint.ascent()) + pad;
		// Clamped to at least 1x1 because createBitmap rejects zero sizes, which an empty label
		// with a very small text size would produce.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		paint.setColor(Color.parseColor("#DDEEFF"));
		canvas.drawRoundRect(new RectF(0, 0, width, height), pad, pad, paint);
		paint.setColor(Color.parseColor("#3399FF"));
		canvas.drawText(text, pad, pad / 2f - paint.ascent(), paint);
		BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
		drawable.setBounds(0, 0, width, height);
		return drawable;
	}

	/** 全部标签的返回文字 */
	public List<String> getAllReturnStringList() {
		List<String> list = new ArrayList<String>();
		for (MyImageSpan span : mSpans) {
			list.add(span.getReturnText());
		}
		return list;
	}

	/** 清空文字和标签（不回调删除） */
	public void removeAllText() {
		// mSpans is cleared first so the change made by setText finds nothing missing and no
		// delete callback fires.
		mSpans.clear();
		setText("");
	}
}
