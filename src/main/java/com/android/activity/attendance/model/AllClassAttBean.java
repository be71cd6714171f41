/*
 * Holds one class's attendance summary for a single attendance time. It keeps a total count, a
 * list of per-status counts (AttStatusInfo), and five lists of ClassAttInfo entries kept apart by
 * status. Every field is set and read through paired accessors. Nothing keeps totalNum in step
 * with the list sizes or with the per-status counts, so callers must reconcile them.
 */
package com.android.activity.attendance.model;

import java.util.List;

public class AllClassAttBean {
    private String attendanceTime;
    /**
     * Reads 0 until setTotalNum runs, so an unset total cannot be told apart from a real zero.
     */
    private int totalNum;

    public String getAttendanceTime() {
        return attendanceTime;
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Each list is null until its setter runs and is stored as passed, so changes made through a
     * getter's list show up in this bean.
     */
    private List<AttStatusInfo> attendanceList;
    private List<ClassAttInfo> normalList;
    private List<ClassAttInfo> lateList;
    private List<ClassAttInfo> leaveList;
    private List<ClassAttInfo> absentList;
    private List<ClassAttInfo> earlyList;

    public List<AttStatusInfo> getAttendanceList() {
        return attendanceList;
    }

    public void setAttendanceList(List<AttStatusInfo> attendanceList) {
        this.attendanceList = attendanceList;
    }

    public List<ClassAttInfo> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<ClassAttInfo> normalList) {
        this.normalList = normalList;
    }

    public List<ClassAttInfo> getLateList() {
        return lateList;
    }

    public void setLateList(List<ClassAttInfo> lateList) {
        this.lateList = lateList;
    }

    public List<ClassAttInfo> getLeaveList() {
        return leaveList;
    }

    public void setLeaveList(List<ClassAttInfo> leaveList) {
        this.leaveList = leaveList;
    }

    public List<ClassAttInfo> getAbsentList() {
        return absentList;
    }

    public void setAbsentList(List<ClassAttInfo> absentList) {
        this.absentList = absentList;
    }

    public List<ClassAttInfo> getEarlyList() {
        return earlyList;
    }

    public void setEarlyList(List<ClassAttInfo> earlyList) {
        this.earlyList = earlyList;
    }
}
