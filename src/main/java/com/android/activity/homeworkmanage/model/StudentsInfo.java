/*
 * Mutable record of one student's entry for one homework assignment. It links the record, work,
 * class, student and teacher ids with the parent's feedback (remark, images, sound, time) and the
 * teacher's appraisal (score, remark, sound, time). Record, work and class ids are longs, while
 * student and teacher ids are strings. Numeric fields default to 0 and object fields to null until
 * they are set. No accessor validates its input or copies it.
 */
package com.android.activity.homeworkmanage.model;

import java.util.ArrayList;

public class StudentsInfo {
    /**
     * A String rather than a boolean, so callers compare its text; this class does not restrict
     * which values it holds.
     */
    private String isShare;
    private String parentSound;
    private String teacherSound;
    /**
     * getImages returns this same list object and setImages stores the caller's list, so a change
     * made through either side is seen by the other.
     */
    private ArrayList<String> images;
    /**
     * Primitive long ids read 0 when unset, and that cannot be told apart from a real id of 0.
     */
    private long id;
    private String studentId;
    private String teacherId;
    private String stuName;
    private long workId;
    private long classId;
    private String className;
    /**
     * status, notice and process are plain int codes; this class defines no constants or ranges
     * for them, and each reads 0 until set.
     */
    private int status;
    private int notice;
    private int process;
    private String parentsName;
    private String parentsRelaction;
    /**
     * The parent and teacher appraisal scores are ints that default to 0, kept next to their
     * matching remark and time strings.
     */
    private int parentsAppraise;
    private String parentsRemark;
    private String parentsImg;
    private String feedbackTime;
    private String feedbackImage;
    private int teacherAppraise;
    private String teacherRemark;
    private String appraiseTime;
    private String stuNo;

    public String getIsShare() {
        return isShare;
    }

    public void setIsShare(String isShare) {
        this.isShare = isShare;
    }

    public String getParentSound() {
        return parentSound;
    }

    public void setParentSound(String parentSound) {
        this.parentSound = parentSound;
    }

    public String getTeacherSound() {
        return teacherSound;
    }

    public void setTeacherSound(String teacherSound) {
        this.teacherSound = teacherSound;
    }

    public String getStuNo() {
        return stuNo;
    }

    public void setStuNo(String stuNo) {
        this.stuNo = stuNo;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getParentsImg() {
        return parentsImg;
    }

    public void setParentsImg(String parentsImg) {
        this.parentsImg = parentsImg;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }


    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }


    public long getWorkId() {
        return workId;
    }

    public void setWorkId(long workId) {
        this.workId = workId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public String getParentsName() {
        return parentsName;
    }

    public void setParentsName(String parentsName) {
        this.parentsName = parentsName;
    }

    public String getParentsRelaction() {
        return parentsRelaction;
    }

    public void setParentsRelaction(String parentsRelaction) {
        this.parentsRelaction = parentsRelaction;
    }

    public int getParentsAppraise() {
        return parentsAppraise;
    }

    public void setParentsAppraise(int parentsAppraise) {
        this.parentsAppraise = parentsAppraise;
    }

    public String getParentsRemark() {
        return parentsRemark;
    }

    public void setParentsRemark(String parentsRemark) {
        this.parentsRemark = parentsRemark;
    }

    public String getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getFeedbackImage() {
        return feedbackImage;
    }

    public void setFeedbackImage(String feedbackImage) {
        this.feedbackImage = feedbackImage;
    }

    public int getTeacherAppraise() {
        return teacherAppraise;
    }

    public void setTeacherAppraise(int teacherAppraise) {
        this.teacherAppraise = teacherAppraise;
    }

    public String getTeacherRemark() {
        return teacherRemark;
    }

    public void setTeacherRemark(String teacherRemark) {
        this.teacherRemark = teacherRemark;
    }

    public String getAppraiseTime() {
        return appraiseTime;
    }

    public void setAppraiseTime(String appraiseTime) {
        this.appraiseTime = appraiseTime;
    }
}
