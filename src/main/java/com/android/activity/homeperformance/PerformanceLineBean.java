/*
 * One page of individual performance entries, plus the total page count; data stays null unless
 * set.
 */
package com.android.activity.homeperformance;

import java.util.List;

/**
 * 一个学生家庭表现时间线的分页结果
 */
public class PerformanceLineBean {
    private int pageCount;
    private List<PerformanceLineInfo> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<PerformanceLineInfo> getData() {
        return data;
    }
}
