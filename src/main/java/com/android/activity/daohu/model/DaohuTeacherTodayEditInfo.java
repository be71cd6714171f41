/*
 * Wraps one DaohuTeacherTodayEditBean as result, which stays null until setResult is called.
 */
package com.android.activity.daohu.model;

public class DaohuTeacherTodayEditInfo {

    private DaohuTeacherTodayEditBean result;

    public DaohuTeacherTodayEditBean getResult() {
        return result;
    }

    public void setResult(DaohuTeacherTodayEditBean result) {
        this.result = result;
    }
}
