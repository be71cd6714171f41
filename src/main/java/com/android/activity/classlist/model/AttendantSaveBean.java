/*
 * Holds one duty entry with setters only, so code outside the class can set the three fields but
 * cannot read them back.
 */
package com.android.activity.classlist.model;

/**
 * One duty entry sent with saveDuty.
 */
public class AttendantSaveBean {
    private String userId;
    private int weekNum;
    private String dutyId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWeekNum(int weekNum) {
        this.weekNum = weekNum;
    }

    public void setDutyId(String dutyId) {
        this.dutyId = dutyId;
    }
}
