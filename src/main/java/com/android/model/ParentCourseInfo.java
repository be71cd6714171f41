/*
 * Serializable bean for a course entry, with a String id and name and three int fields.
 */
package com.android.model;

import java.io.Serializable;

public class ParentCourseInfo implements Serializable {
    private String id;
    private String courseName;
    /**
     * day, num and order are ints that are 0 until set, so an unset entry cannot be told from one
     * set to 0.
     */
    private int day;
    private int num;
    private int order;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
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
}
