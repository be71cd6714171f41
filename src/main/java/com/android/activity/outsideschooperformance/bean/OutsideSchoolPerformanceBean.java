/*
 * Carries one OutsideSchoolPerformanceList as result, which both list fragments read after a
 * successful request.
 */
package com.android.activity.outsideschooperformance.bean;

public class OutsideSchoolPerformanceBean {

    private OutsideSchoolPerformanceList result;

    public OutsideSchoolPerformanceList getResult() {
        return result;
    }

    public void setResult(OutsideSchoolPerformanceList result) {
        this.result = result;
    }
}
