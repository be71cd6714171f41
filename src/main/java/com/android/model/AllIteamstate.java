/*
 * Serializable bean whose String, int and boolean fields all serialize, so a whole entry can
 * travel in an Intent or Bundle.
 */
package com.android.model;

import java.io.Serializable;

/**
 * 可勾选的通讯录/学生条目（按拼音分组显示）
 */
public class AllIteamstate implements Serializable {
    private String id;
    /**
     * name, StudentId, isAppointment and ischeck are public, so code can change them without the
     * setters; both routes write the same field.
     */
    public String name;
    public String StudentId;
    public int isAppointment;
    private String score;
    /**
     * appraise and isAppointment are ints that default to 0 until set.
     */
    private int appraise;
    private String operImg;
    private String schoolid;
    /**
     * The check flag starts false on each new instance and changes only through direct access or
     * setIscheck.
     */
    public boolean ischeck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String StudentId) {
        this.StudentId = StudentId;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getAppraise() {
        return appraise;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public String getOperImg() {
        return operImg;
    }

    public void setOperImg(String operImg) {
        this.operImg = operImg;
    }

    public String getSchoolid() {
        return schoolid;
    }

    public void setSchoolid(String schoolid) {
        this.schoolid = schoolid;
    }

    /**
     * Boolean getter named with the is prefix plus the field name, giving isIscheck.
     */
    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
