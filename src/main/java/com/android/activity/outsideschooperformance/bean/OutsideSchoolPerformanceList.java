/*
 * Holds one page of OutsideSchoolPerformance rows; the fragments append data to their own lists
 * only when it is non-null.
 */
package com.android.activity.outsideschooperformance.bean;

import java.util.List;

public class OutsideSchoolPerformanceList {
    private List<OutsideSchoolPerformance> data;

    public List<OutsideSchoolPerformance> getData() {
        return data;
    }

    public void setData(List<OutsideSchoolPerformance> data) {
        this.data = data;
    }
}
