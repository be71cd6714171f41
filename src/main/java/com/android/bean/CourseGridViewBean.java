/*
 * Serializable cell data holding a class id, a class name and a colour; the colour is a boxed
 * Integer, so it may be null.
 */
package com.android.bean;

import java.io.Serializable;

public class CourseGridViewBean implements Serializable {
    private String classId;
    private String className;
    private Integer color;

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

    public Integer getColor() {
        return color;
    }

    public void setColor(Integer color) {
        this.color = color;
    }
}
