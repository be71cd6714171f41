/*
 * Holds one attendance record for a student: creation time, an operator's name and image, a
 * numeric status and period, and a display text for the period. These are the rows that
 * AttendanceDetailResultBean's result supplies and that the fragment appends to its list. The int
 * fields stay 0 if the response leaves them out.
 */
package com.android.activity.banpai.model;

public class AttendanceDetail {

    private String stuUserId;

    private String createTime;
    private String operImg;
    private int status;
    private String operName;
    private int period;
    private String periodShow;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperImg() {
        return operImg;
    }

    public void setOperImg(String operImg) {
        this.operImg = operImg;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getPeriodShow() {
        return periodShow;
    }

    public void setPeriodShow(String periodShow) {
        this.periodShow = periodShow;
    }

    public String getStuUserId() {
        return stuUserId;
    }

    public void setStuUserId(String stuUserId) {
        this.stuUserId = stuUserId;
    }
}
