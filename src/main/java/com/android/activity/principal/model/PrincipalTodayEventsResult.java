/*
 * Holds the figures for one day's overview: six counts kept as strings, a list of
 * PrincipalCalendarInfo schedules and a list of PrincipalCourseInfo class entries. Each field has
 * a plain getter and setter with no checks, and the lists are handed out as stored rather than
 * copied, so changes made by a caller show up here too. Any field may be null until its setter
 * runs.
 */
package com.android.activity.principal.model;

import java.util.ArrayList;

/**
 * 园长模式 今日概览
 *
 */
public class PrincipalTodayEventsResult {
    /**
     * The counts are strings, so a caller must parse them before doing arithmetic and handle null
     * or non-numeric text.
     */
    private String appointNums;
    private String dynamicNums;
    private String leaveNums;
    private String newsNums;
    private String noticeNums;
    private String repairNums;
    private ArrayList<PrincipalCalendarInfo> schedules;

    public String getAppointNums() {
        return appointNums;
    }

    public void setAppointNums(String appointNums) {
        this.appointNums = appointNums;
    }

    public String getDynamicNums() {
        return dynamicNums;
    }

    public void setDynamicNums(String dynamicNums) {
        this.dynamicNums = dynamicNums;
    }

    public String getLeaveNums() {
        return leaveNums;
    }

    public void setLeaveNums(String leaveNums) {
        this.leaveNums = leaveNums;
    }

    public String getNewsNums() {
        return newsNums;
    }

    public void setNewsNums(String newsNums) {
        this.newsNums = newsNums;
    }

    public String getNoticeNums() {
        return noticeNums;
    }

    public void setNoticeNums(String noticeNums) {
        this.noticeNums = noticeNums;
    }

    public String getRepairNums() {
        return repairNums;
    }

    public void setRepairNums(String repairNums) {
        this.repairNums = repairNums;
    }

    public ArrayList<PrincipalCalendarInfo> getSchedules() {
        return schedules;
    }

    public void setSchedules(ArrayList<PrincipalCalendarInfo> schedules) {
        this.schedules = schedules;
    }

    public ArrayList<PrincipalCourseInfo> getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ArrayList<PrincipalCourseInfo> classInfo) {
        this.classInfo = classInfo;
    }

    /**
     * Declared after its accessors, which makes no difference in Java; it stays null until
     * setClassInfo runs.
     */
    private ArrayList<PrincipalCourseInfo> classInfo;
}
