/*
 * Plain mutable holder of eight string values about one shared homework entry: a parent remark,
 * publish time, operator name and image, student name, appraisal name, a homework-student id and a
 * feedback image. Each field has one getter and one setter with no checks, so any value stays null
 * until it is set. Every value, including the id, is kept as text.
 */
package com.android.activity.homeworkmanage.model;

public class HomeWorkShareInfo {
    private String parentRemark;
    private String publishTime;
    private String operName;
    private String operImg;
    private String stuName;
    private String parentsAppraiseName;
    /**
     * Stored as a String here, while ShareHomeworkBean keeps a field of the same name as an int,
     * so moving a value between the two needs a parse or a toString.
     */
    private String homeworkStuId;
    private String feedbackImg;

    public String getParentRemark() {
        return parentRemark;
    }

    public void setParentRemark(String parentRemark) {
        this.parentRemark = parentRemark;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }

    public String getOperImg() {
        return operImg;
    }

    public void setOperImg(String operImg) {
        this.operImg = operImg;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getParentsAppraiseName() {
        return parentsAppraiseName;
    }

    public void setParentsAppraiseName(String parentsAppraiseName) {
        this.parentsAppraiseName = parentsAppraiseName;
    }

    public String getHomeworkStuId() {
        return homeworkStuId;
    }

    public void setHomeworkStuId(String homeworkStuId) {
        this.homeworkStuId = homeworkStuId;
    }

    public String getFeedbackImg() {
        return feedbackImg;
    }

    public void setFeedbackImg(String feedbackImg) {
        this.feedbackImg = feedbackImg;
    }
}
