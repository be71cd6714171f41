/*
 * Describes one course entry inside a course adjustment: the schedule, plan, class and lesson slot
 * it belongs to, the teacher and the proxy teacher with their id and name, and nested
 * CourseAdjustInfoPlan and CourseAdjustInfoTime objects. All accessors only read or write their
 * field. CourseAdjustInfoResult groups these entries by date string.
 */
package com.android.activity.oa.askforleave.model;

public class CourseAdjustInfoItem {
    //<editor-fold desc="字段">

    private int id;
    private int scheduleId;  //调课课程ID
    private int planId;  //计划ID
    private String proxyUserName;  //代课教师名称
    /**
     * Both this int and date below carry the same Chinese label, but this one holds an id number
     * while date holds a string.
     */
    private int learntimeId;  //上课时间
    private String date;  //上课时间
    private int classId;
    private String proxyUserId;  //代课教师
    /**
     * The boolean is read through isChecked() and written through setChecked(), not
     * setIsChecked(), so code that looks for accessors by field name must use those two names.
     */
    private boolean isChecked;
    private String teacherId;
    /**
     * Both nested objects are null until set and are returned as the same references, never
     * copied.
     */
    private CourseAdjustInfoPlan plan;
    private CourseAdjustInfoTime time;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getProxyUserId() {
        return proxyUserId;
    }

    public void setProxyUserId(String proxyUserId) {
        this.proxyUserId = proxyUserId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLearntimeId() {
        return learntimeId;
    }

    public void setLearntimeId(int learntimeId) {
        this.learntimeId = learntimeId;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getProxyUserName() {
        return proxyUserName;
    }

    public void setProxyUserName(String proxyUserName) {
        this.proxyUserName = proxyUserName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public CourseAdjustInfoPlan getPlan() {
        return plan;
    }

    public void setPlan(CourseAdjustInfoPlan plan) {
        this.plan = plan;
    }

    public CourseAdjustInfoTime getTime() {
        return time;
    }

    public void setTime(CourseAdjustInfoTime time) {
        this.time = time;
    }
    //</editor-fold>
}
