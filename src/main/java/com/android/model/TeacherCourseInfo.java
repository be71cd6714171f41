/*
 * Serializable holder for one teacher course entry: string ids for the entry, class and course, a
 * class name, int day, num, order and week fields, and String orderNum and time, each reached
 * through a plain getter and setter with no validation.
 */
package com.android.model;

import java.io.Serializable;

public class TeacherCourseInfo implements Serializable {
    private String id;
    private String classId;
    private String className;
    private String courseId;
    private int day;
    private int num;
    /**
     * order and orderNum are separate fields of different types; setting one leaves the other
     * unchanged.
     */
    private int order;
    private String orderNum;
    /**
     * time is plain text and is not checked against day or week.
     */
    private String time;
    private int week;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }
}
