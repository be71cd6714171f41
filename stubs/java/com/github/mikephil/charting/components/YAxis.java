// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): a value axis: its range and how many labels it shows.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum YAxisLabelPosition {OUTSIDE_CHART, INSIDE_CHART}

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private Float mAxisMaxValue;
    private Float mAxisMinValue;

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    /** count labels spread evenly from the minimum to the maximum; force is kept for the caller. */
    public void setLabelCount(int count, boolean force) {
        // Only floored at 2; MPAndroidChart also caps the count at 25.
        mLabelCount = Math.max(2, count);
        mForceLabels = force;
    }

    /** The set maximum, or null when the data decide. */
    public Float getAxisMaxValue() {
        return mAxisMaxValue;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    public Float getAxisMinValue() {
        return mAxisMinValue;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }
}
