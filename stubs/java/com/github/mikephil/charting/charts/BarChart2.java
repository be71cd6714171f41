// Stand-in for MPAndroidChart's BarChart2 (com.github.mikephil.charting, a class of the fork the tree
// calls; not served by Maven Central): the fork's second bar chart, used for the stacked
// per-class bars; drawn as BarChart draws them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

public class BarChart2 extends BarChart {

    public BarChart2(Context context) {
        super(context);
    }

    public BarChart2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
