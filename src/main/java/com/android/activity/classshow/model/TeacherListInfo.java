/*
 * Read-only pair of teacher id and teacher name; with no setters, only parsing fills it.
 */
package com.android.activity.classshow.model;

public class TeacherListInfo {
    private String teacherId;
    private String teacherName;

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
