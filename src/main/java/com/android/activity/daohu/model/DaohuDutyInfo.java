/*
 * Plain pair of daohuName and daohuContent strings. Both fields are public, so callers may bypass
 * the accessors, and either may be null.
 */
package com.android.activity.daohu.model;

public class DaohuDutyInfo {
    public String daohuName;
    public String daohuContent;

    public String getDaohuName() {
        return daohuName;
    }

    public void setDaohuName(String daohuName) {
        this.daohuName = daohuName;
    }

    public String getDaohuContent() {
        return daohuContent;
    }

    public void setDaohuContent(String daohuContent) {
        this.daohuContent = daohuContent;
    }
}
