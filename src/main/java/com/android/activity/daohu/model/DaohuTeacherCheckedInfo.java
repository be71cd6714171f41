/*
 * Wraps one DaohuTeacherCheckedBean in a public result field, also reachable through the
 * accessors.
 */
package com.android.activity.daohu.model;

public class DaohuTeacherCheckedInfo {
    public DaohuTeacherCheckedBean result;

    public DaohuTeacherCheckedBean getResult() {
        return result;
    }

    public void setResult(DaohuTeacherCheckedBean result) {
        this.result = result;
    }
}
