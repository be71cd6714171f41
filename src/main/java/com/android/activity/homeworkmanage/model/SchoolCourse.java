/*
 * Holder for a course with a string id and a name. Only the name can be changed after creation.
 */
package com.android.activity.homeworkmanage.model;

/**
 * 学校的一门学科
 */
public class SchoolCourse {
    private String id;
    private String cName;

    public String getId() {
        return id;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }
}
