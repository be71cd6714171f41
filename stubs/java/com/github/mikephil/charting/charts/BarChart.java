// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): bars, one per entry in its x slot (data sets side by side), stacked
// entries as piled segments in the data set's colours in order; plain entries take the colours in
// entry order. Values are drawn above (or inside the top of) each bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mIsSingle;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** The fork's mode flag: the data are one person's (true) or a group's (false). */
    public void setIsSingle(boolean single) {
        mIsSingle = single;
    }

    public boolean isSingle() {
        return mIsSingle;
    }

    /** The fork's switch to bars lying along x, x labels down the left side. */
    public void setIsHorizontalBar(boolean horizontal) {
        mHorizontal = horizontal;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        int sets = mData.getDataSetCount();
        for (int d = 0; d < sets; d++) {
            BarDataSet set = mData.getDataSets().get(d);
            float space = set.getBarSpace();
            // Every entry is drawn whatever mPhaseX is, so animateX has no effect on bars, unlike
            // the library, which draws only the first share of bars while it runs.
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getYVals().get(i);
                float from = (e.getXIndex() + space / 2 + (1 - space) * d / sets) / mSlots;
                float to = from + (1 - space) / sets / mSlots;
                if (mDrawBarShadow) bar(canvas, from, to, mYMin, mYMax, Color.argb(40, 0, 0, 0));
                float[] vals = e.isStacked() ? e.getVals() : new float[]{e.getVal()};
                float base = 0;
                for (int k = 0; k < vals.length; k++) {
                    bar(canvas, from, to, base, base + vals[k], set.getColor(e.isStacked() ? k : i));
                    base += vals[k];
                }
                if (set.isDrawValuesEnabled() && drawValues() && Color.alpha(set.getValueTextColor()) != 0) {
                    Paint t = text(set.getValueTextSize(), set.getValueTextColor(), mHorizontal ? Paint.Align.LEFT : Paint.Align.CENTER);
                    PointF p = map((from + to) / 2, e.getVal());
                    float gap = mDrawValueAboveBar ? dp(4) : -dp(4) - t.getTextSize();
                    if (mHorizontal) canvas.drawText(format(e.getVal()), p.x + gap, p.y + t.getTextSize() / 3, t);
                    else canvas.drawText(format(e.getVal()), p.x, p.y - gap, t);
                }
            }
        }
    }

    private void bar(Canvas canvas, float from, float to, float low, float high, int color) {
        PointF a = map(from, low);
        PointF b = map(to, high);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        canvas.drawRect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y), mPaint);
    }
}
