/*
 * Wraps a single DaohuAdminRecordsDetailBean as result, which stays null until setResult is
 * called.
 */
package com.android.activity.daohu.model;

public class DaohuAdminRecordsDetailInfo {

    private DaohuAdminRecordsDetailBean result;

    public DaohuAdminRecordsDetailBean getResult() {
        return result;
    }

    public void setResult(DaohuAdminRecordsDetailBean result) {
        this.result = result;
    }
}
