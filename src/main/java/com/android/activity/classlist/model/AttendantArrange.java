package com.android.activity.classlist.model;

/**
 * 值日 group (getDutyList): week 1 or 2, status 1 = this week.
 */
public class AttendantArrange {
    /**
     * Getters only, so values come solely from the parsed getDutyList response.
     */
    private int id;
    private int week;
    private int status;
    private int num; //已安排人数

    public int getId() {
        return id;
    }

    public int getWeek() {
        return week;
    }

    public int getStatus() {
        return status;
    }

    public int getNum() {
        return num;
    }
}
