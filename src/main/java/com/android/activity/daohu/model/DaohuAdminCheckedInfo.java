/*
 * Wraps a single DaohuAdminCheckedBean as result, which stays null until setResult is called.
 */
package com.android.activity.daohu.model;

public class DaohuAdminCheckedInfo {
    private DaohuAdminCheckedBean result;

    public DaohuAdminCheckedBean getResult() {
        return result;
    }

    public void setResult(DaohuAdminCheckedBean result) {
        this.result = result;
    }
}
