/*
 * Pairs a daohuTime string with a list of DaohuTeacherTodayInfo entries, each of which has its own
 * daohuTime. Nothing here makes the two times match, and the list is kept by reference.
 */
package com.android.activity.daohu.model;

import java.util.List;

public class DaohuTeacherTodayListInfo {

    private String daohuTime;
    private List<DaohuTeacherTodayInfo> daohuList;

    public String getDaohuTime() {
        return daohuTime;
    }

    public void setDaohuTime(String daohuTime) {
        this.daohuTime = daohuTime;
    }

    public List<DaohuTeacherTodayInfo> getDaohuList() {
        return daohuList;
    }

    public void setDaohuList(List<DaohuTeacherTodayInfo> daohuList) {
        this.daohuList = daohuList;
    }
}
