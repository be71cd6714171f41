/*
 * Serializable pair of a monthDay string and an int week. week stays 0 when it is not set.
 */
package com.velsavo.jujianglibs.model;

import java.io.Serializable;

public class WeekAndDay implements Serializable {
    private String monthDay;
    private int week;

    public String getMonthDay() {
        return monthDay;
    }

    public void setMonthDay(String monthDay) {
        this.monthDay = monthDay;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
