/*
 * Immutable rating for one guard record: the record id, the level text and a remark, all set in
 * the constructor and exposed through getters only.
 */
package com.android.activity.daohu.model;

/**
 * 行政给某条导护记录评定的等级（提交时转成 JSON 列表）
 */
public class DaohuAdminTodayLevelBean {

    private int id;
    private String level;
    private String levelRemark;

    public DaohuAdminTodayLevelBean(int id, String level, String levelRemark) {
        this.id = id;
        this.level = level;
        this.levelRemark = levelRemark;
    }

    public int getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelRemark() {
        return levelRemark;
    }
}
