/*
 * Wraps one DaohuTeacherTodayNewBean as result, which stays null until setResult is called.
 */
package com.android.activity.daohu.model;

public class DaohuTeacherTodayNewInfo {

    private DaohuTeacherTodayNewBean result;

    public DaohuTeacherTodayNewBean getResult() {
        return result;
    }

    public void setResult(DaohuTeacherTodayNewBean result) {
        this.result = result;
    }
}
