/*
 * Paints upload progress over an image. When progress is on, the part not yet done is covered from
 * the top by a tinted rectangle and the percent is centred. Text set with setText replaces that
 * label. Each setter stores its value and requests a redraw.
 */
package com.velsavo.jujianglibs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 上传用图片：未完成部分盖半透明遮罩并显示百分比，或显示一段提示文字（如“点击重传”）
 */
public class ProcessImageView extends AppCompatImageView {
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int progress = 0;
	private boolean showProgress = false;
	private String text;

	public ProcessImageView(Context context) {
		this(context, null);
	}

	public ProcessImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public int getProgress() {
		return progress;
	}

	public void setShowProgress(boolean showProgress) {
		this.showProgress = showProgress;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		String label = null;
		if (showProgress) {
			// Progress is clamped to 0–100 for drawing only. The stored value is left as given.
			int p = Math.max(0, Math.min(100, progress));
			mPaint.setColor(Color.parseColor("#70000000"));
			// Example: progress 30 on a 200px tall view covers the top 140px.
			canvas.drawRect(0, 0, getWidth(), getHeight() * (100 - p) / 100f, mPaint);
			label = p + "%";
		}
		// Any non-null text takes precedence over the percent label.
		if (text != null) {
			label = text;
		}
		if (label != null) {
			mPaint.setColor(Color.WHITE);
			// Subtracting half of ascent plus descent centres the glyphs vertically on the view's
			// middle.
			canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
		}
	}
}
