/*
 * Draws a pie from a list of pieces. Each sweep is that piece's share of the sum of values,
 * starting at the top and going clockwise. Each piece with a positive value is labelled with its
 * marker and either a count or a percent. setData replaces the list, while setSelect and
 * setPercentage change how pieces are painted and labelled. Unselected pieces are painted grey.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图：每块按数值占比画扇形，块上标注名称和数量（或百分比）；未选中的块画成灰色
 */
public class PieChartView extends View {
	private final List<PieceDataHolder> mData = new ArrayList<PieceDataHolder>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mRect = new RectF();
	private boolean mPercentage = false;

	public static class PieceDataHolder {
		public float value;
		public int color;
		public String marker;
		/**
		 * Only selected pieces are painted in their own colour.
		 */
		public boolean isSelect;

		public PieceDataHolder(float value, int color, String marker, boolean isSelect) {
			this.value = value;
			this.color = color;
			this.marker = marker;
			this.isSelect = isSelect;
		}
	}

	public PieChartView(Context context) {
		this(context, null);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<PieceDataHolder> data) {
		mData.clear();
		if (data != null) {
			// The list is copied but the holders are shared, so setSelect also changes the
			// caller's objects.
			mData.addAll(data);
		}
		invalidate();
	}

	/** 选中/取消第 index 块 */
	public void setSelect(int index, boolean select) {
		if (index >= 0 && index < mData.size()) {
			mData.get(index).isSelect = select;
			invalidate();
		}
	}

	/** true：标注百分比；false：标注数量 */
	public void setPercentage(boolean percentage) {
		mPercentage = percentage;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = 0;
		for (PieceDataHolder holder : mData) {
			total += holder.value;
		}
		// The diameter is 80% of the shorter side, centred in the view.
		float size = Math.min(getWidth(), getHeight()) * 0.8f;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
		// With no data or a non-positive sum, a grey disc is drawn instead.
		if (total <= 0) {
			mPaint.setColor(Color.LTGRAY);
			canvas.drawOval(mRect, mPaint);
			return;
		}
		// In Canvas angles, -90 degrees is twelve o'clock, and angles grow clockwise.
		float start = -90;
		for (PieceDataHolder holder : mData) {
			// Example: values 1, 1 and 2 give sweeps of 90, 90 and 180 degrees.
			float sweep = holder.value / total * 360f;
			mPaint.setColor(holder.isSelect ? holder.color : Color.LTGRAY);
			canvas.drawArc(mRect, start, sweep, true, mPaint);
			if (holder.value > 0) {
				double angle = Math.toRadians(start + sweep / 2);
				// Labels sit one third of the diameter from the centre, along the slice's middle
				// angle.
				float tx = (float) (cx + Math.cos(angle) * size / 3);
				float ty = (float) (cy + Math.sin(angle) * size / 3);
				// Both forms are rounded. For example, 1 of a total of 3 shows 33%, so the shown
				// percentages may not add up to 100.
				String value = mPercentage ? Math.round(holder.value / total * 100) + "%" : String.valueOf(Math.round(holder.value));
				mPaint.setColor(Color.WHITE);
				canvas.drawText(holder.marker, tx, ty, mPaint);
				// The value line sits one text height below the marker, since ascent is negative.
				canvas.drawText(value, tx, ty - mPaint.ascent(), mPaint);
			}
			start += sweep;
		}
	}
}
