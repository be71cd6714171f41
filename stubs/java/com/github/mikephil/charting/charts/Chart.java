// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): a view that keeps its data and draws it; with no data it shows the
// no-data text. Subclasses draw the data itself.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

public abstract class Chart<T extends ChartData<? extends DataSet<?>>> extends View {

    protected T mData;
    private String mNoDataText = "No chart data available.";
    private String mDescription = "Description";
    private int mDescriptionColor = Color.BLACK;
    private boolean mTouchEnabled = true;
    private boolean mDrawMarkerViews = true;
    private boolean mHighlightPerTapEnabled = true;
    private final Legend mLegend = new Legend();
    /** Share of the data shown while an animation runs, 0 to 1. */
    protected float mPhaseX = 1f, mPhaseY = 1f;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() == 0;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
        invalidate();
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setDescription(String description) {
        mDescription = description;
        invalidate();
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescriptionColor(int color) {
        mDescriptionColor = color;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    /**
     * Only stored in this stub, which handles no touch gestures, unlike MPAndroidChart, where this
     * flag turns gesture handling on and off.
     */
    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * This flag and the tap-highlight flag below are only stored: this stub draws no marker views
     * and highlights nothing on tap, unlike MPAndroidChart, which follows both flags.
     */
    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void animateX(int durationMillis) {
        animateXY(durationMillis, 0);
    }

    public void animateY(int durationMillis) {
        animateXY(0, durationMillis);
    }

    /** Draws the data growing in, along x and along y, over the given times. */
    public void animateXY(int durationX, int durationY) {
        if (durationX > 0) {
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationX);
            a.addUpdateListener(v -> { mPhaseX = (Float) v.getAnimatedValue(); invalidate(); });
            a.start();
        }
        if (durationY > 0) {
            ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(durationY);
            a.addUpdateListener(v -> { mPhaseY = (Float) v.getAnimatedValue(); invalidate(); });
            a.start();
        }
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    protected Paint text(float sizeDp, int color, Paint.Align align) {
        mTextPaint.setTextSize(dp(sizeDp));
        mTextPaint.setColor(color);
        mTextPaint.setTextAlign(align);
        return mTextPaint;
    }

    /** 12 stays 12, 12.5 shows as 12.5. */
    protected static String format(float value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format("%.1f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, text(12, Color.rgb(247, 189, 51), Paint.Align.CENTER));
            }
            return;
        }
        float legendHeight = 0;
        if (mLegend.isEnabled()) {
            legendHeight = drawLegend(canvas);
        }
        drawChart(canvas, legendHeight);
        if (mDescription != null && !mDescription.isEmpty()) {
            canvas.drawText(mDescription, getWidth() - dp(10), getHeight() - dp(10) - legendHeight,
                    text(9, mDescriptionColor, Paint.Align.RIGHT));
        }
    }

    /** Draws the data; legendHeight is kept free at the bottom. */
    protected abstract void drawChart(Canvas canvas, float legendHeight);

    protected String legendLabel(int index) {
        return mData.getDataSets().get(index).getLabel();
    }

    protected int legendColor(int index) {
        return mData.getDataSets().get(index).getColor(0);
    }

    protected int legendCount() {
        return mData.getDataSetCount();
    }

    /** Draws the legend along the bottom and returns its height. */
    private float drawLegend(Canvas canvas) {
        float size = dp(mLegend.getTextSize());
        float x = dp(mLegend.getXOffset());
        float y = getHeight() - dp(mLegend.getYOffset());
        boolean any = false;
        for (int i = 0; i < legendCount(); i++) {
            String label = legendLabel(i);
            if (label == null || label.isEmpty()) continue;
            any = true;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(legendColor(i));
            canvas.drawRect(x, y - size, x + size, y, mPaint);
            x += size * 1.5f;
            Paint p = text(mLegend.getTextSize(), mLegend.getTextColor(), Paint.Align.LEFT);
            canvas.drawText(label, x, y, p);
            x += p.measureText(label) + size;
        }
        return any ? size + dp(mLegend.getYOffset()) * 2 : 0;
    }
}
