/*
 * Plain record of one item with an int daohuId, a name, content, a time string and an edit flag.
 * DaohuTeacherTodayListInfo holds a list of these.
 */
package com.android.activity.daohu.model;

public class DaohuTeacherTodayInfo {
    private int daohuId;
    private String daohuName;
    private String daohuContent;
    private String daohuTime;
    /**
     * An unset daohuEdit reads false and an unset daohuId reads 0, so an item never given these
     * fields looks like id 0 and not editable.
     */
    private boolean daohuEdit;

    public int getDaohuId() {
        return daohuId;
    }

    public void setDaohuId(int daohuId) {
        this.daohuId = daohuId;
    }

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

    public String getDaohuTime() {
        return daohuTime;
    }

    public void setDaohuTime(String daohuTime) {
        this.daohuTime = daohuTime;
    }

    public boolean isDaohuEdit() {
        return daohuEdit;
    }

    public void setDaohuEdit(boolean daohuEdit) {
        this.daohuEdit = daohuEdit;
    }
}
