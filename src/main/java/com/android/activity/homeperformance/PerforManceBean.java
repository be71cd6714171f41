/*
 * One page of per-student performance counts, plus the total number of pages.
 */
package com.android.activity.homeperformance;

import java.util.List;

/**
 * 家庭表现排名的分页结果
 */
public class PerforManceBean {
    private int pageCount;
    private List<PerforManceInfo> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<PerforManceInfo> getData() {
        return data;
    }
}
