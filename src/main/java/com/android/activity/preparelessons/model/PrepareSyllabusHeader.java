/*
 * Describes one timetable day by its raw date, plus display date and weekday strings, all
 * read-only.
 */
package com.android.activity.preparelessons.model;

/**
 * 课表表头的一天
 */
public class PrepareSyllabusHeader {
    private String date;
    private String dateShow;
    private String weekShow;

    public String getDate() {
        return date;
    }

    public String getDateShow() {
        return dateShow;
    }

    public String getWeekShow() {
        return weekShow;
    }
}
