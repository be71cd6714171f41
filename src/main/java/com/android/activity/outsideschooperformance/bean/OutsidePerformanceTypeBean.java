/*
 * Carries one OutsidePerformanceType as result; getResult returns null until setResult stores a
 * value.
 */
package com.android.activity.outsideschooperformance.bean;

public class OutsidePerformanceTypeBean {

    private OutsidePerformanceType result;

    public OutsidePerformanceType getResult() {
        return result;
    }

    public void setResult(OutsidePerformanceType result) {
        this.result = result;
    }
}
