/*
 * Serializable holder for the signed-in user's profile: name, subject, job, image, schoolmaster
 * and operator code strings, plus a list of ClassInfo entries and a list of SubjectInfo entries.
 */
package com.android.model;

import com.android.model.login.SubjectInfo;
import java.io.Serializable;
import java.util.ArrayList;

public class UserInfo implements Serializable {
    private String userName;
    private String subject;
    private String job;
    private String operImg;
    private String schoolmaster;
    /**
     * operCode is public while the other fields are private, so code can bypass getOperCode and
     * setOperCode; both routes read and write the same field.
     */
    public String operCode;
    private ArrayList<ClassInfo> classList;
    private ArrayList<SubjectInfo> allSubjects;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getOperImg() {
        return operImg;
    }

    public void setOperImg(String operImg) {
        this.operImg = operImg;
    }

    public String getSchoolmaster() {
        return schoolmaster;
    }

    public void setSchoolmaster(String schoolmaster) {
        this.schoolmaster = schoolmaster;
    }

    public String getOperCode() {
        return operCode;
    }

    public void setOperCode(String operCode) {
        this.operCode = operCode;
    }

    public ArrayList<ClassInfo> getClassList() {
        return classList;
    }

    /**
     * The setter keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getClassList; the same holds for setAllSubjects.
     */
    public void setClassList(ArrayList<ClassInfo> classList) {
        this.classList = classList;
    }

    public ArrayList<SubjectInfo> getAllSubjects() {
        return allSubjects;
    }

    public void setAllSubjects(ArrayList<SubjectInfo> allSubjects) {
        this.allSubjects = allSubjects;
    }
}
