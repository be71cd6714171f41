// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): a line through each data set's entries, or with the fork's
// setIsLineBar(true) a thin bar-like line from the axis up to each value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    private boolean mIsLineBar;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIsLineBar(boolean lineBar) {
        mIsLineBar = lineBar;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : mData.getDataSets()) {
            int shown = (int) Math.ceil(set.getEntryCount() * mPhaseX);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            PointF last = null;
            for (int i = 0; i < shown; i++) {
                Entry e = set.getYVals().get(i);
                PointF p = map(slot(e.getXIndex()), e.getVal());
                if (mIsLineBar) {
                    line(canvas, map(slot(e.getXIndex()), mYMin), p, set.getColor(i));
                } else if (last != null) {
                    line(canvas, last, p, set.getColor(0));
                }
                last = p;
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getColor(0));
                    // Circles take the set's first line colour and a fixed 4 dp radius here,
                    // unlike MPAndroidChart, whose line data sets carry their own circle colour
                    // and size.
                    canvas.drawCircle(p.x, p.y, dp(4), mPaint);
                }
                if (set.isDrawValuesEnabled() && drawValues()) {
                    canvas.drawText(format(e.getVal()), p.x, p.y - dp(6),
                            text(set.getValueTextSize(), set.getValueTextColor(), Paint.Align.CENTER));
                }
            }
        }
    }
}
