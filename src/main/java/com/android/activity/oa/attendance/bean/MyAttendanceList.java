/*
 * Pairs the summary counts in info with the per-day records in list. Both are null until set, and
 * the list reference is stored and returned exactly as given.
 */
package com.android.activity.oa.attendance.bean;

import java.util.List;

public class MyAttendanceList {
    private TeacherAttendanceStatistical info;
    private List<TeacherAttendanceInfo> list;

    public TeacherAttendanceStatistical getInfo() {
        return info;
    }

    public void setInfo(TeacherAttendanceStatistical info) {
        this.info = info;
    }

    public List<TeacherAttendanceInfo> getList() {
        return list;
    }

    public void setList(List<TeacherAttendanceInfo> list) {
        this.list = list;
    }
}
