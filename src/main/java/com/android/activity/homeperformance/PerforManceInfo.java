/*
 * Read-only counts for one student under three grades, plus the name. It has getters only, and
 * nothing here checks the values.
 */
package com.android.activity.homeperformance;

/**
 * 一个学生的家庭表现次数（优、良、一般）
 */
public class PerforManceInfo {
    private String studentName;
    private int excellentNum;
    private int generalNum;
    private int poorNum;

    public String getStudentName() {
        return studentName;
    }

    public int getExcellentNum() {
        return excellentNum;
    }

    public int getGeneralNum() {
        return generalNum;
    }

    public int getPoorNum() {
        return poorNum;
    }
}
