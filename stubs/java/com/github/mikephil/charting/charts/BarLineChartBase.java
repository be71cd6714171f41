// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): a chart with x labels in slots along one axis and values along the
// other; draws the axes, their labels and the fork's axis titles (setDrawXDescribe,
// setDrawYDescribe), then lets the subclass draw the data through map().
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

import java.util.List;

/**
 * The drag, scale, pinch-zoom and highlight-per-drag setters only store flags that nothing here
 * reads, where the library's chart pans, zooms and highlights on touch; the right axis is never
 * drawn or read, though the library draws it by default.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<?>>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mHighlightPerDragEnabled = true;
    private int mMaxVisibleValueCount = 100;
    private String mXDescribe;
    private String mYDescribe;
    private int mYDescribeColor = Color.WHITE;
    private float mYDescribeSize = 10f;
    /** Values run along x and the x labels down the left side. */
    protected boolean mHorizontal;
    protected final RectF mContent = new RectF();
    protected float mYMin, mYMax;
    protected int mSlots;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Values are drawn only while the data hold no more entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleValueCount = count;
    }

    protected boolean drawValues() {
        // At exactly the limit, values are still drawn here, whereas the library draws them only
        // while the entry count is below the limit times the zoom scale.
        return mData.getYValCount() <= mMaxVisibleValueCount;
    }

    /** Title drawn at the end of the x axis. */
    public void setDrawXDescribe(String describe) {
        mXDescribe = describe;
        invalidate();
    }

    /** Title drawn above the value axis. */
    public void setDrawYDescribe(String describe) {
        mYDescribe = describe;
        invalidate();
    }

    public void setDrawYDescribe(String describe, int color, float sizeDp) {
        mYDescribeColor = color;
        mYDescribeSize = sizeDp;
        setDrawYDescribe(describe);
    }

    /** This chart does no touch tracking, so there is nothing to reset. */
    public void resetTracking() {
    }

    /** The point of a value in the slot position cat (0 to 1 along the x labels' axis). */
    protected PointF map(float cat, float value) {
        float v = (value - mYMin) / (mYMax - mYMin) * mPhaseY;
        if (mHorizontal) {
            return new PointF(mContent.left + v * mContent.width(), mContent.top + cat * mContent.height());
        }
        return new PointF(mContent.left + cat * mContent.width(), mContent.bottom - v * mContent.height());
    }

    /** Slot position of the middle of slot index. */
    protected float slot(float index) {
        return (index + 0.5f) / mSlots;
    }

    @Override
    protected void drawChart(Canvas canvas, float legendHeight) {
        mSlots = Math.max(1, mData.getXValCount());
        mYMax = mAxisLeft.getAxisMaxValue() != null ? mAxisLeft.getAxisMaxValue() : mData.getYMax() * 1.1f;
        mYMin = mAxisLeft.getAxisMinValue() != null ? mAxisLeft.getAxisMinValue() : Math.min(0, mData.getYMin());
        if (mYMax <= mYMin) mYMax = mYMin + 1;
        List<String> xVals = mData.getXVals();
        Paint xText = text(mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.CENTER);
        float textH = xText.getTextSize();
        float labelW = 0;
        for (String s : mHorizontal ? xVals : valueLabels()) labelW = Math.max(labelW, xText.measureText(s));
        boolean valueAxis = mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled();
        boolean catAxis = mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled();
        float left = (mHorizontal ? catAxis : valueAxis) ? labelW + dp(mAxisLeft.getXOffset()) * 2 : dp(8);
        float bottom = (mHorizontal ? valueAxis : catAxis) ? textH + dp(mXAxis.getYOffset()) * 2 : dp(8);
        float right = mXDescribe != null ? xText.measureText(mXDescribe) + dp(8) : dp(16);
        float top = mYDescribe != null ? dp(mYDescribeSize) * 2 : dp(16);
        mContent.set(left, top, getWidth() - right, getHeight() - bottom - legendHeight);

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        mPaint.setStrokeWidth(dp(1));
        // value axis: line, labels, grid
        if (mAxisLeft.isEnabled()) {
            List<String> labels = valueLabels();
            for (int i = 0; i < labels.size(); i++) {
                PointF p = mapStill(0, mYMin + (mYMax - mYMin) * i / (labels.size() - 1));
                Paint t = text(mAxisLeft.getTextSize(), mAxisLeft.getTextColor(), mHorizontal ? Paint.Align.CENTER : Paint.Align.RIGHT);
                if (mAxisLeft.isDrawLabelsEnabled()) {
                    if (mHorizontal) canvas.drawText(labels.get(i), p.x, mContent.bottom + textH + dp(mAxisLeft.getYOffset()), t);
                    else canvas.drawText(labels.get(i), p.x - dp(mAxisLeft.getXOffset()), p.y + textH / 3, t);
                }
                if (mAxisLeft.isDrawGridLinesEnabled()) {
                    PointF q = mapStill(1, mYMin + (mYMax - mYMin) * i / (labels.size() - 1));
                    line(canvas, p, q, mAxisLeft.getGridColor());
                }
            }
            if (mAxisLeft.isDrawAxisLineEnabled()) line(canvas, mapStill(0, mYMin), mapStill(0, mYMax), mAxisLeft.getAxisLineColor());
        }
        // x axis: line, labels, grid
        if (mXAxis.isEnabled()) {
            // Every x label is drawn even when labels overlap, where the library skips labels to
            // keep them apart.
            for (int i = 0; i < xVals.size(); i++) {
                PointF p = mapStill(slot(i), mYMin);
                if (mXAxis.isDrawLabelsEnabled()) {
                    Paint t = text(mXAxis.getTextSize(), mXAxis.getTextColor(), mHorizontal ? Paint.Align.RIGHT : Paint.Align.CENTER);
                    if (mHorizontal) canvas.drawText(xVals.get(i), p.x - dp(mXAxis.getXOffset()), p.y + textH / 3, t);
                    else canvas.drawText(xVals.get(i), p.x, p.y + textH + dp(mXAxis.getYOffset()), t);
                }
                if (mXAxis.isDrawGridLinesEnabled()) line(canvas, p, mapStill(slot(i), mYMax), mXAxis.getGridColor());
            }
            if (mXAxis.isDrawAxisLineEnabled()) line(canvas, mapStill(0, mYMin), mapStill(1, mYMin), mXAxis.getAxisLineColor());
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(mContent, mPaint);
        }
        if (mXDescribe != null) {
            PointF end = mapStill(1, mYMin);
            canvas.drawText(mXDescribe, end.x + dp(4), end.y + textH / 3, text(mXAxis.getTextSize(), mXAxis.getTextColor(), Paint.Align.LEFT));
        }
        if (mYDescribe != null) {
            PointF end = mapStill(0, mYMax);
            canvas.drawText(mYDescribe, end.x, end.y - dp(mYDescribeSize) / 2, text(mYDescribeSize, mYDescribeColor, Paint.Align.CENTER));
        }
        drawData(canvas);
    }

    /** map() without the animation phase. */
    private PointF mapStill(float cat, float value) {
        float phase = mPhaseY;
        mPhaseY = 1f;
        PointF p = map(cat, value);
        mPhaseY = phase;
        return p;
    }

    private List<String> valueLabels() {
        List<String> labels = new java.util.ArrayList<>();
        int n = mAxisLeft.getLabelCount();
        // Labels are spread evenly from the minimum to the maximum, where the library rounds the
        // step between them to a round number.
        for (int i = 0; i < n; i++) labels.add(format(mYMin + (mYMax - mYMin) * i / (n - 1)));
        return labels;
    }

    protected void line(Canvas canvas, PointF a, PointF b, int color) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
    }

    protected abstract void drawData(Canvas canvas);
}
