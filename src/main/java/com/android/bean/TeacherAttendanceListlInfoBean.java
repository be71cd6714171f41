/*
 * Serializable row for a teacher in an attendance list. It holds the user id and name, a numeric
 * department id with its name, an image string and a simpleSpelling string.
 */
package com.android.bean;

import java.io.Serializable;

public class TeacherAttendanceListlInfoBean implements Serializable {
    private String userId;
    private String userName;
    /**
     * A primitive int, so a missing value reads as 0.
     */
    private int deptId;
    private String deptName;
    private String changeUserImg;
    /**
     * Stored exactly as set; nothing here derives it from userName.
     */
    private String simpleSpelling;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDeptId() {
        return deptId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getChangeUserImg() {
        return changeUserImg;
    }

    public void setChangeUserImg(String changeUserImg) {
        this.changeUserImg = changeUserImg;
    }

    public String getSimpleSpelling() {
        return simpleSpelling;
    }

    public void setSimpleSpelling(String simpleSpelling) {
        this.simpleSpelling = simpleSpelling;
    }
}
