/*
 * Wraps a list of DaohuAdminTodayBean in a public result field, readable directly or through the
 * accessors, and null until assigned.
 */
package com.android.activity.daohu.model;

import java.util.List;

public class DaohuAdminTodayInfo {

    public List<DaohuAdminTodayBean> getResult() {
        return result;
    }

    public void setResult(List<DaohuAdminTodayBean> result) {
        this.result = result;
    }

    public List<DaohuAdminTodayBean> result;
}
