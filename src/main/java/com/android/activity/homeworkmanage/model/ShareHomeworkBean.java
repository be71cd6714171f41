/*
 * Mutable holder for one shared homework record, the object that InforResult carries as its
 * result. Text and media references are kept as strings. Two values are ints: a parent appraisal
 * code and a homework-student id. Every accessor stores or returns its value unchanged, with no
 * validation or conversion, so string fields stay null until they are set.
 */
package com.android.activity.homeworkmanage.model;

public class ShareHomeworkBean {

    private String sound;
    private String parentSound;
    /**
     * A single string and not a list; this class does no splitting of it into separate
     * attachments.
     */
    private String attachs;
    private String parentRemark;
    private String publishTime;
    /**
     * Primitive int, so it reads 0 when never set rather than null; parentsAppraiseName is a
     * separate text field and is not derived from this value here.
     */
    private int parentsAppraise;
    private String className;
    private String stuName;
    /**
     * Int here, while HomeWorkShareInfo keeps the same-named id as a String, so moving a value
     * between them needs a conversion.
     */
    private int homeworkStuId;
    private String image;
    private String feedbackImg;
    private String parentsAppraiseName;
    private String content;
    private String subjectName;

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getParentSound() {
        return parentSound;
    }

    public void setParentSound(String parentSound) {
        this.parentSound = parentSound;
    }

    public String getAttachs() {
        return attachs;
    }

    public void setAttachs(String attachs) {
        this.attachs = attachs;
    }

    public String getParentsAppraiseName() {
        return parentsAppraiseName;
    }

    public void setParentsAppraiseName(String parentsAppraiseName) {
        this.parentsAppraiseName = parentsAppraiseName;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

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

    public int getParentsAppraise() {
        return parentsAppraise;
    }

    public void setParentsAppraise(int parentsAppraise) {
        this.parentsAppraise = parentsAppraise;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public int getHomeworkStuId() {
        return homeworkStuId;
    }

    public void setHomeworkStuId(int homeworkStuId) {
        this.homeworkStuId = homeworkStuId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFeedbackImg() {
        return feedbackImg;
    }

    public void setFeedbackImg(String feedbackImg) {
        this.feedbackImg = feedbackImg;
    }
}
