/*
 * Holds four read-only period strings, time1 to time4, each the time span text for one
 * leaderboard, with no parsing here.
 */
package com.android.activity.outsideschooperformance.bean;

/**
 * 各排行榜（周、月、学期、总）的统计时间段
 */
public class TimeRank {
    private String time1;
    private String time2;
    private String time3;
    private String time4;

    public String getTime1() {
        return time1;
    }

    public String getTime2() {
        return time2;
    }

    public String getTime3() {
        return time3;
    }

    public String getTime4() {
        return time4;
    }
}
