/*
 * Serializable record for one member, with identity, contact, class and student-relation fields
 * plus two client-side extras: a selection flag and a simple spelling. getFirstLetter turns the
 * spelling into an index key, and every other method is a plain getter or setter.
 */
package com.android.activity.im.bean;

import java.io.Serializable;

public class MembersInfoBean implements Serializable {

    private String userId;
    private String imid;
    private String userName;
    /**
     * isOwner and existFlag default to 0 when never set, and nothing in this class interprets
     * their values.
     */
    private int isOwner;
    private String phone;
    private String course;
    private String classMaster;
    private String relation;/*学生关系*/
    private String stuName;
    private String operImg;
    private String userType;
    private String remarkName;/*备注名*/
    private int existFlag;

    /**
     * Selection state starts false; as a non-transient field it is also carried through Java
     * serialization.
     */
    private boolean isChecked =false;
    /**
     * Source for getFirstLetter; it may be null or empty.
     */
    private String simpleSpelling;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getClassMaster() {
        return classMaster;
    }

    public void setClassMaster(String classMaster) {
        this.classMaster = classMaster;
    }

    public String getImid() {
        return imid;
    }

    public void setImid(String imid) {
        this.imid = imid;
    }

    public int getIsOwner() {
        return isOwner;
    }

    public void setIsOwner(int isOwner) {
        this.isOwner = isOwner;
    }

    public String getOperImg() {
        return operImg;
    }

    public void setOperImg(String operImg) {
        this.operImg = operImg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public int getExistFlag() {
        return existFlag;
    }

    public void setExistFlag(int existFlag) {
        this.existFlag = existFlag;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setSimpleSpelling(String simpleSpelling) {
        this.simpleSpelling = simpleSpelling;
    }

    public String getSimpleSpelling() {
        return simpleSpelling;
    }

    /**
     * Returns the first char of simpleSpelling as a one-character String, so "zhang" gives "z". A
     * null or empty spelling gives "#", so every member gets a non-null key. Case is kept as
     * stored, so "Zhang" gives "Z".
     */
    public String getFirstLetter(){
        if (simpleSpelling != null && simpleSpelling.length()>0){
            return String.valueOf(simpleSpelling.charAt(0));
        }
        // Fallback bucket for members with no spelling.
        return "#";
    }
}
