/*
 * Holds one class's id, name and student count, all as strings, so the count must be parsed before
 * any arithmetic.
 */
package com.android.activity.preparelessons.model;

/**
 * 课前导学一个班级的学生人数
 */
public class PrepareClassStudentNumber {
    private String classId;
    private String className;
    private String stuCount;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getStuCount() {
        return stuCount;
    }
}
