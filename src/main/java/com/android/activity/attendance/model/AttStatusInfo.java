/*
 * Pairs one attendance status string with its count; AllClassAttBean keeps a list of these beside
 * its entry lists for each status.
 */
package com.android.activity.attendance.model;

/**
 * 班级出勤状态数
 */
public class AttStatusInfo {
    private String attendanceStatus;
    private int num;

    public String getAttendanceStatus() {
        return attendanceStatus;
    }

    public void setAttendanceStatus(String attendanceStatus) {
        this.attendanceStatus = attendanceStatus;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
