/*
 * Wraps one DaohuAdminRecordsBean as result, which stays null until setResult is called.
 */
package com.android.activity.daohu.model;

public class DaohuAdminRecordsInfo {
    private DaohuAdminRecordsBean result;

    public DaohuAdminRecordsBean getResult() {
        return result;
    }

    public void setResult(DaohuAdminRecordsBean result) {
        this.result = result;
    }
}
