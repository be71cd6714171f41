/*
 * Serializable grouping of a class name with its TeacherCourseInfo list. getList returns the held
 * list itself, so changes made through it reach every holder.
 */
package com.android.bean;

import com.android.model.TeacherCourseInfo;
import java.io.Serializable;
import java.util.List;

public class TeacherClassInfo implements Serializable {
    private String className;
    private List<TeacherCourseInfo> list;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<TeacherCourseInfo> getList() {
        return list;
    }

    public void setList(List<TeacherCourseInfo> list) {
        this.list = list;
    }
}
