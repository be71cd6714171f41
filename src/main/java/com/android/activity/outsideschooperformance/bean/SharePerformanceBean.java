/*
 * Carries a single OutsideSchoolPerformance as result, which is null until setResult is called.
 */
package com.android.activity.outsideschooperformance.bean;

public class SharePerformanceBean {

    private OutsideSchoolPerformance result;

    public OutsideSchoolPerformance getResult() {
        return result;
    }

    public void setResult(OutsideSchoolPerformance result) {
        this.result = result;
    }
}
