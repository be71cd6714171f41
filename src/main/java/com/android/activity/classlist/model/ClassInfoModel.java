/*
 * Holds one class of the teacher: its ids, name, group id, a head-teacher flag and a local
 * selection flag.
 */
package com.android.activity.classlist.model;

/**
 * A class of the teacher (班级列表).
 */
public class ClassInfoModel {
    private String classId;
    private String className;
    private String groupId; //班级群id
    private int isHeadTea; //1 班主任
    private boolean select;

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

    public String getGroupId() {
        return groupId;
    }

    /**
     * Any value other than 1, including 0 when absent, leaves the flag off.
     */
    public int getIsHeadTea() {
        return isHeadTea;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * select is local state that starts false; setSelect changes only this entry, so a
     * single-choice list must clear the others itself.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
