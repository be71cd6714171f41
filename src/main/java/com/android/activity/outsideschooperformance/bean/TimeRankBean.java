/*
 * Carries one TimeRank as result, null until setResult is called.
 */
package com.android.activity.outsideschooperformance.bean;

public class TimeRankBean {

    private TimeRank result;

    public TimeRank getResult() {
        return result;
    }

    public void setResult(TimeRank result) {
        this.result = result;
    }
}
