/*
 * Describes one device maintenance record for display: the item and its type, the order number,
 * the reporter with phone, place and time, the state, image and voice addresses, the description,
 * a user name and icon, and a list of appraisals. It is a plain holder with no logic, and each
 * getter returns the value as set. Unlike the header bean, id and mtId are strings here. The class
 * is not Serializable, so it cannot be put into an Intent extra as one object without conversion.
 */
package com.android.activity.oa.devicemaintain.model;

import java.util.List;

public class DeviceMaintainModel {

    private String mtName;
    private String mtType;
    private String repairOrder;
    private String repairMan;
    private String repairPhone;
    private String repairPlace;
    private String repairTime;
    private String mtState;
    private String repairImg;
    private String repairSound;
    private String repairDesc;
    private String userName;
    private String userIcon;
    /**
     * Text ids read null, not 0, when absent, so callers must check for null rather than zero.
     */
    private String id;
    private String updateTime;
    private String mtId;



    /**
     * Starts as null, not as an empty list, so a caller that iterates it must check for null
     * first. The getter returns this same list object, so changes made through it show up here.
     */
    private List<AppraiseModel> appraises;
    private String userId;
    private String mtMan;

    public String getPersonPictureLink() {
        return personPictureLink;
    }

    public void setPersonPictureLink(String personPictureLink) {
        this.personPictureLink = personPictureLink;
    }

    /**
     * Declared after its own accessors; field order has no effect on behavior.
     */
    private String personPictureLink;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMtId() {
        return mtId;
    }

    public void setMtId(String mtId) {
        this.mtId = mtId;
    }

    public String getMtMan() {
        return mtMan;
    }

    public void setMtMan(String mtMan) {
        this.mtMan = mtMan;
    }

    /**
     * Returns the stored reference itself, not a copy.
     */
    public List<AppraiseModel> getAppraises() {
        return appraises;
    }

    public void setAppraises(List<AppraiseModel> appraises) {
        this.appraises = appraises;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMtName() {
        return mtName;
    }

    public void setMtName(String mtName) {
        this.mtName = mtName;
    }

    public String getMtType() {
        return mtType;
    }

    public void setMtType(String mtType) {
        this.mtType = mtType;
    }

    public String getRepairOrder() {
        return repairOrder;
    }

    public void setRepairOrder(String repairOrder) {
        this.repairOrder = repairOrder;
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

    public String getRepairPlace() {
        return repairPlace;
    }

    public void setRepairPlace(String repairPlace) {
        this.repairPlace = repairPlace;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getMtState() {
        return mtState;
    }

    public void setMtState(String mtState) {
        this.mtState = mtState;
    }

    public String getRepairImg() {
        return repairImg;
    }

    public void setRepairImg(String repairImg) {
        this.repairImg = repairImg;
    }

    public String getRepairSound() {
        return repairSound;
    }

    public void setRepairSound(String repairSound) {
        this.repairSound = repairSound;
    }

    public String getRepairDesc() {
        return repairDesc;
    }

    public void setRepairDesc(String repairDesc) {
        this.repairDesc = repairDesc;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
