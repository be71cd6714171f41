/*
 * Pairs one attendance status string with a count for a single student; it has the same shape as
 * AttStatusInfo but is a separate type.
 */
package com.android.activity.attendance.model;

/**
 * 学生出勤状态数
 */
public class SingleStuCountInfo {
    private String attendanceStatus;//出勤状态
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
