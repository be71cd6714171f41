/*
 * Holds the header of one repair request as a plain record: who reported it and how to reach them,
 * the item (mt fields), where and when, the description, stored image and voice addresses, the
 * state and the assigned user. Each field is set and read through a matching getter and setter
 * with no checks or conversion, so a value comes back exactly as it was stored. Dates and times
 * are kept as strings. Only id, mtId and schoolId are numeric.
 */
package com.android.activity.oa.devicemaintain.model;

import java.io.Serializable;

/**
 * Implements Serializable, so an instance can be passed whole in an Intent or Bundle.
 */
public class ApplyRepairDetailHeaderBean implements Serializable {
    /**
     * Kept as text even though it carries a day count, so a caller must parse it before comparing
     * or adding days. It stays null until set.
     */
    private String fixerWaitFor;//维修上限天数

    private String calendarId; //针对手机端生成的设备维修事件

    private String modifyDate;
    /**
     * id, mtId and schoolId are primitive ints, so they read 0 rather than null when never set,
     * and 0 cannot be told apart from a missing value.
     */
    private int id;
    private String userId;
    private String repairMan;
    private String repairPhone;
    private int mtId;
    private String mtName;
    private String updateTime;
    private String mtState;
    private String repairDesc;
    private String repairPlace;
    private String repairOrder;
    private String repairTime;
    private String mtType;
    private int schoolId;
    /**
     * Held as one string with no splitting or address completion here; that work is left to
     * whoever displays it.
     */
    private String repairImg;
    private String expectDate;
    private String distrubteUserid;
    private String repairSound;//语音图片地址

    public String getFixerWaitFor() {
        return fixerWaitFor;
    }

    public void setFixerWaitFor(String fixerWaitFor) {
        this.fixerWaitFor = fixerWaitFor;
    }

    public String getCalendarId() {
        return calendarId;
    }

    public void setCalendarId(String calendarId) {
        this.calendarId = calendarId;
    }

    public String getMtName() {
        return mtName;
    }

    public void setMtName(String mtName) {
        this.mtName = mtName;
    }

    public String getRepairSound() {
        return repairSound;
    }

    public void setRepairSound(String repairSound) {
        this.repairSound = repairSound;
    }

    public String getDistrubteUserid() {
        return distrubteUserid;
    }

    public void setDistrubteUserid(String distrubteUserid) {
        this.distrubteUserid = distrubteUserid;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRepairMan() {
        return repairMan;
    }

    public void setRepairMan(String repairMan) {
        this.repairMan = repairMan;
    }

    public String getRepairPhone() {
        return repairPhone;
    }

    public void setRepairPhone(String repairPhone) {
        this.repairPhone = repairPhone;
    }

    public int getMtId() {
        return mtId;
    }

    public void setMtId(int mtId) {
        this.mtId = mtId;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMtState() {
        return mtState;
    }

    public void setMtState(String mtState) {
        this.mtState = mtState;
    }

    public String getRepairDesc() {
        return repairDesc;
    }

    public void setRepairDesc(String repairDesc) {
        this.repairDesc = repairDesc;
    }

    public String getRepairPlace() {
        return repairPlace;
    }

    public void setRepairPlace(String repairPlace) {
        this.repairPlace = repairPlace;
    }

    public String getRepairOrder() {
        return repairOrder;
    }

    public void setRepairOrder(String repairOrder) {
        this.repairOrder = repairOrder;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getMtType() {
        return mtType;
    }

    public void setMtType(String mtType) {
        this.mtType = mtType;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public String getRepairImg() {
        return repairImg;
    }

    public void setRepairImg(String repairImg) {
        this.repairImg = repairImg;
    }

    public String getExpectDate() {
        return expectDate;
    }

    public void setExpectDate(String expectDate) {
        this.expectDate = expectDate;
    }
}
