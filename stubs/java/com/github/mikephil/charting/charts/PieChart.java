// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): one slice per entry of the data set, in its colours, from the rotation
// angle clockwise; an optional hole with a centre text; values or percentages on the slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

public class PieChart extends Chart<PieData> {

    private boolean mDrawHole = true;
    private boolean mHoleTransparent;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;
    private boolean mDrawCenterText = true;
    private String mCenterText;
    private float mRotationAngle = 270f;
    private boolean mRotationEnabled = true;
    private boolean mUsePercentValues;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHoleColorTransparent(boolean transparent) {
        mHoleTransparent = transparent;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    /** Percent of the pie's radius; the ring between it and the hole is drawn half transparent. */
    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(String text) {
        mCenterText = text;
        invalidate();
    }

    /** Degrees, clockwise from 3 o'clock, where the first slice starts. */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    /**
     * Only stored: this stub never turns the pie by touch, unlike MPAndroidChart, where dragging
     * rotates the pie while this is on.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Override
    protected String legendLabel(int index) {
        return index < mData.getXVals().size() ? mData.getXVals().get(index) : null;
    }

    @Override
    protected int legendColor(int index) {
        return mData.getDataSets().get(0).getColor(index);
    }

    @Override
    protected int legendCount() {
        return mData.getDataSetCount() == 0 ? 0 : mData.getDataSets().get(0).getEntryCount();
    }

    @Override
    protected void drawChart(Canvas canvas, float legendHeight) {
        PieDataSet set = mData.getDataSets().get(0);
        float total = 0;
        for (Entry e : set.getYVals()) total += Math.abs(e.getVal());
        float cx = getWidth() / 2f, cy = (getHeight() - legendHeight) / 2f;
        float r = Math.min(cx, cy) - set.getSelectionShift();
        float hole = mDrawHole ? r * mHoleRadius / 100f : 0;
        float mid = (r + hole) / 2;
        RectF oval = new RectF(cx - mid, cy - mid, cx + mid, cy + mid);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(r - hole);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float value = set.getYVals().get(i).getVal();
            float sweep = Math.abs(value) / total * 360f * mPhaseY;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, Math.max(0, sweep - set.getSliceSpace()), false, mPaint);
            if (set.isDrawValuesEnabled() && sweep > 0) {
                double a = Math.toRadians(angle + sweep / 2);
                String text = mUsePercentValues ? format(Math.round(Math.abs(value) / total * 1000) / 10f) + " %" : format(value);
                canvas.drawText(text, cx + (float) (mid * Math.cos(a)), cy + (float) (mid * Math.sin(a)),
                        text(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER));
            }
            angle += sweep;
        }
        if (mDrawHole) {
            float ring = r * mTransparentCircleRadius / 100f;
            if (ring > hole) {
                mPaint.setColor(Color.argb(100, 255, 255, 255));
                mPaint.setStrokeWidth(ring - hole);
                float m = (ring + hole) / 2;
                canvas.drawCircle(cx, cy, m, mPaint);
            }
            if (!mHoleTransparent) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, hole, mPaint);
            }
        }
        if (mDrawCenterText && mCenterText != null) {
            Paint t = text(12, Color.BLACK, Paint.Align.CENTER);
            String[] lines = mCenterText.split("\n");
            float y = cy - (lines.length - 1) * t.getTextSize() / 2 + t.getTextSize() / 3;
            for (String line : lines) {
                canvas.drawText(line, cx, y, t);
                y += t.getTextSize();
            }
        }
    }
}
