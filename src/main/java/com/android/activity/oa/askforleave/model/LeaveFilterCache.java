/*
 * Keeps the current filter choices for a leave list between uses: a list position paired with an
 * id for each of department, grade, class and leave status, plus start and end times and a text
 * query. The position getters return their int as stored, with 0 when never set. Every String
 * getter turns both null and empty into null, so a filter that was cleared reads the same as one
 * never set.
 */
package com.android.activity.oa.askforleave.model;

import android.text.TextUtils;

/**
 * 筛选暂存
 */

public class LeaveFilterCache {
    //<editor-fold desc="字段">
    private int mDepartPosition;  //部门位置
    /**
     * Each position and its id are set separately, and nothing here keeps a position in step with
     * the id it goes with.
     */
    private String mDepartId;
    private int mGradePosition;
    private String mGradeId;
    private int mClassPosition;
    private String mClassId;
    private int mLeaveStatusPosition;  //审核类型
    private String mLeaveStatus;
    private String mStartTime;
    private String mEndTime;
    private String mContain; //内容

    public int getDepartPosition() {
        return mDepartPosition;
    }

    public void setDepartPosition(int mDepartPosition) {
        this.mDepartPosition = mDepartPosition;
    }

    public String getDepartId() {
        // TextUtils.isEmpty is true for both null and "", so either value reads back as null.
        return TextUtils.isEmpty(mDepartId) ? null : mDepartId;
    }

    public void setDepartId(String mDepartId) {
        this.mDepartId = mDepartId;
    }

    public String getContain() {
        // The empty check runs before trimming, so "  abc " reads back as "abc", while a string of
        // spaces such as "   " passes the check and reads back as "" rather than null.
        return TextUtils.isEmpty(mContain) ? null : mContain.trim();
    }

    public void setContain(String mContain) {
        this.mContain = mContain;
    }

    public String getStartTime() {
        return TextUtils.isEmpty(mStartTime) ? null : mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getEndTime() {
        return TextUtils.isEmpty(mEndTime) ? null : mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public int getGradePosition() {
        return mGradePosition;
    }

    public void setGradePosition(int mGradePosition) {
        this.mGradePosition = mGradePosition;
    }

    public String getGradeId() {
        return TextUtils.isEmpty(mGradeId) ? null : mGradeId;
    }

    public void setGradeId(String mGradeId) {
        this.mGradeId = mGradeId;
    }

    public int getClassPosition() {
        return mClassPosition;
    }

    public void setClassPosition(int mClassPosition) {
        this.mClassPosition = mClassPosition;
    }

    public String getClassId() {
        return TextUtils.isEmpty(mClassId) ? null : mClassId;
    }

    public void setClassId(String mClassId) {
        this.mClassId = mClassId;
    }

    public int getLeaveStatusPosition() {
        return mLeaveStatusPosition;
    }

    public void setLeaveStatusPosition(int mLeaveStatusPosition) {
        this.mLeaveStatusPosition = mLeaveStatusPosition;
    }

    public String getLeaveStatus() {
        return TextUtils.isEmpty(mLeaveStatus) ? null : mLeaveStatus;
    }

    public void setLeaveStatus(String mLeaveStatus) {
        this.mLeaveStatus = mLeaveStatus;
    }
    //</editor-fold>
}
