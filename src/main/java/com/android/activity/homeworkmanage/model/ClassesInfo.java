/*
 * Read-only holder for one class a homework is assigned to: class and work ids, the class name,
 * and an automatic publish time kept as text.
 */
package com.android.activity.homeworkmanage.model;

/**
 * 作业布置到的一个班级
 */
public class ClassesInfo {
    private long classId;
    private String className;
    private long workId;
    private String autoPublishTime;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public long getWorkId() {
        return workId;
    }

    public String getAutoPublishTime() {
        return autoPublishTime;
    }
}
