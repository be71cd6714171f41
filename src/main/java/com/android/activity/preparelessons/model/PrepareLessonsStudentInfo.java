/*
 * Holds one row of the student list: identity, picture and parent fields plus a check flag. The
 * status fragment appends these rows from the server result into the list its adapter shows.
 */
package com.android.activity.preparelessons.model;

public class PrepareLessonsStudentInfo {
    /**
     * Starts false for every new instance; in this class setChecked is its only writer.
     */
    private boolean isChecked;
    private String feedbackRelation;
    private String guidId;
    private String guidStuId;
    private String parentName;
    private String stuImg;
    private String stuName;
    private String studentUserid;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getStuImg() {
        return stuImg;
    }

    public void setStuImg(String stuImg) {
        this.stuImg = stuImg;
    }

    public String getGuidStuId() {
        return guidStuId;
    }

    public void setGuidStuId(String guidStuId) {
        this.guidStuId = guidStuId;
    }

    public String getGuidId() {
        return guidId;
    }

    public void setGuidId(String guidId) {
        this.guidId = guidId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStudentUserid() {
        return studentUserid;
    }

    public void setStudentUserid(String studentUserid) {
        this.studentUserid = studentUserid;
    }

    public String getFeedbackRelation() {
        return feedbackRelation;
    }

    public void setFeedbackRelation(String feedbackRelation) {
        this.feedbackRelation = feedbackRelation;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
