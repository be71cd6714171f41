/*
 * Plain data holder for an exam type: string ids for the type, its parent type and the school, a
 * display name, and two int values named important and sort. Fields are public and also reachable
 * through getters and setters that do no checking.
 */
package com.android.model;

/**
 * ExamType
 * <p>
 * 考试类型
 */

public class ExamTypeInfo {

    public String parentTypeId;
    public String schoolId;
    public String typeName;
    public String typeId;
    /**
     * Both int fields default to 0 when never set, while the String fields default to null.
     */
    public int important;
    public int sort;


    public String getParentTypeId() {
        return parentTypeId;
    }

    public void setParentTypeId(String parentTypeId) {
        this.parentTypeId = parentTypeId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getImportant() {
        return important;
    }

    public void setImportant(int important) {
        this.important = important;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
