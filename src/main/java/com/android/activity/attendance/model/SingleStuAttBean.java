/*
 * Groups one student's attendance. It holds per-status counts (SingleStuCountInfo), six lists of
 * SingleStuAttInfo entries by status, an attendance time string and a total section count. It
 * differs from AllClassAttBean by having a separate sick-leave list, totalSection in place of
 * totalNum, and SingleStuAttInfo entries instead of ClassAttInfo. Each field is stored and
 * returned as is.
 */
package com.android.activity.attendance.model;

import java.util.List;

public class SingleStuAttBean {
    /*
        学生一天出勤
     */
    private List<SingleStuCountInfo> attendanceList;
    /**
     * Each status list is null until set and is stored as passed, so readers guard against null
     * before iterating.
     */
    private List<SingleStuAttInfo> normalList;
    private List<SingleStuAttInfo> lateList;
    private List<SingleStuAttInfo> leaveList;
    private List<SingleStuAttInfo> sickLeaveList;
    private List<SingleStuAttInfo> absentList;
    private List<SingleStuAttInfo> earlyList;
    private String attendanceTime;
    /**
     * An int, so it reads 0 until set. Nothing ties it to the counts in attendanceList; for
     * example, counts of 4 and 2 need not match a totalSection of 8.
     */
    private int totalSection;


    public List<SingleStuCountInfo> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<SingleStuCountInfo> attendanceList) {
        this.attendanceList = attendanceList;
    }

    public List<SingleStuAttInfo> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<SingleStuAttInfo> normalList) {
        this.normalList = normalList;
    }

    public List<SingleStuAttInfo> getLateList() {
        return lateList;
    }

    public void setLateList(List<SingleStuAttInfo> lateList) {
        this.lateList = lateList;
    }

    public List<SingleStuAttInfo> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<SingleStuAttInfo> leaveList) {
        this.leaveList = leaveList;
    }

    public List<SingleStuAttInfo> getSickLeaveList() {
        return sickLeaveList;
    }

    public void setSickLeaveList(List<SingleStuAttInfo> sickLeaveList) {
        this.sickLeaveList = sickLeaveList;
    }

    public List<SingleStuAttInfo> getAbsentList() {
        return absentList;
    }

    public void setAbsentList(List<SingleStuAttInfo> absentList) {
        this.absentList = absentList;
    }

    public List<SingleStuAttInfo> getEarlyList() {
        return earlyList;
    }

    public void setEarlyList(List<SingleStuAttInfo> earlyList) {
        this.earlyList = earlyList;
    }

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public int getTotalSection() {
        return totalSection;
    }

    public void setTotalSection(int totalSection) {
        this.totalSection = totalSection;
    }
}
