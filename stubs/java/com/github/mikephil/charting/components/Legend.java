// Stand-in for MPAndroidChart (com.github.mikephil.charting, the 2.x API of the fork the tree calls; not
// served by Maven Central): the legend, a colour square with a label per data set (per slice for
// a pie), drawn under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
