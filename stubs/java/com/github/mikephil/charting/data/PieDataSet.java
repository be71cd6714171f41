// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): the slices of a pie, one per entry.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<Entry> {

    private float mSliceSpace;
    private float mSelectionShift = 18f;

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** Gap between slices, in degrees. */
    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSliceSpace(float degrees) {
        mSliceSpace = degrees;
    }

    /** Room kept around the pie (pixels) for a slice to move out when selected. */
    public float getSelectionShift() {
        return mSelectionShift;
    }

    public void setSelectionShift(float shift) {
        mSelectionShift = shift;
    }
}
