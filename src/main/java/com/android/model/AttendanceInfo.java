/*
 * Holds one attendance record as plain mutable data: a total kept as text, two lists of
 * AttendanceUseInfo entries split into normal and unusual, and a date string. Fields are public,
 * so the getters and setters are not the only way to reach them.
 */
package com.android.model;

import java.util.ArrayList;

public class AttendanceInfo {
    public String total;
    /**
     * May be null when never set; getNormal and getUnusual return the field as is, with no
     * empty-list fallback.
     */
    public ArrayList<AttendanceUseInfo> normal;
    public ArrayList<AttendanceUseInfo> unusual;
    public String date;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public ArrayList<AttendanceUseInfo> getNormal() {
        return normal;
    }

    public void setNormal(ArrayList<AttendanceUseInfo> normal) {
        this.normal = normal;
    }

    public ArrayList<AttendanceUseInfo> getUnusual() {
        return unusual;
    }

    public void setUnusual(ArrayList<AttendanceUseInfo> unusual) {
        this.unusual = unusual;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
