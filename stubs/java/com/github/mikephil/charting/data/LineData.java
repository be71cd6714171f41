// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): the data of a LineChart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(List<String> xVals, List<LineDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public LineData(List<String> xVals, LineDataSet dataSet) {
        super(xVals, listOf(dataSet));
    }
}
