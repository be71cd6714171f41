/*
 * Holds one student's feedback record for a lesson-prep item as plain fields with getters and
 * setters and no logic of its own. Besides names, pictures and ids for student, parent, teacher
 * and class, it carries two groups of FileInfo lists, one under feedback and one under guid.
 * Several fields share their names with PrepareLessonsStudentInfo: guidId, guidStuId, stuName,
 * stuImg, parentName, studentUserid and feedbackRelation.
 */
package com.android.activity.preparelessons.model;

import com.velsavo.jujianglibs.model.FileInfo;

import java.util.List;

public class PrepareLessonsFeedback {
    /**
     * Kept as a String exactly as received; nothing here parses it as a number, so callers must
     * handle empty or non-numeric text.
     */
    private String attachmentSize;
    private String classId;
    private String className;
    private String feedback;
    /**
     * The feedback side has only audio and image lists; there is no feedback document list.
     */
    private List<FileInfo> feedbackAudioAttachments;
    private List<FileInfo> feedbackImgAttachments;
    private String feedbackRelation;
    /**
     * The guid side has audio, document and image lists. Every list field is null until its setter
     * runs, and setters keep the caller's list reference, so later changes to that list show
     * through the getter.
     */
    private List<FileInfo> guidAudioAttachments;
    private List<FileInfo> guidDocAttachments;
    private String guidId;
    private List<FileInfo> guidImgAttachments;
    private String guidStuId;
    private String parentImg;
    private String parentName;
    /**
     * A plain String with no format enforced here.
     */
    private String readTime;
    private String stuImg;
    private String stuName;

    private String studentUserid;
    private String teacherImg;
    private String teacherName;

    /**
     * Accessors follow no field order; each getter returns its field unchanged and each setter
     * overwrites it, null included.
     */
    public String getParentImg() {
        return parentImg;
    }

    public void setParentImg(String parentImg) {
        this.parentImg = parentImg;
    }

    public String getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(String attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getFeedback() {
        return feedback;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedbackRelation() {
        return feedbackRelation;
    }

    public void setFeedbackRelation(String feedbackRelation) {
        this.feedbackRelation = feedbackRelation;
    }

    public String getGuidId() {
        return guidId;
    }

    public void setGuidId(String guidId) {
        this.guidId = guidId;
    }

    public String getGuidStuId() {
        return guidStuId;
    }

    public void setGuidStuId(String guidStuId) {
        this.guidStuId = guidStuId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getStuImg() {
        return stuImg;
    }

    public void setStuImg(String stuImg) {
        this.stuImg = stuImg;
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

    public String getTeacherImg() {
        return teacherImg;
    }

    public void setTeacherImg(String teacherImg) {
        this.teacherImg = teacherImg;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<FileInfo> getFeedbackAudioAttachments() {
        return feedbackAudioAttachments;
    }

    public void setFeedbackAudioAttachments(List<FileInfo> feedbackAudioAttachments) {
        this.feedbackAudioAttachments = feedbackAudioAttachments;
    }

    public List<FileInfo> getFeedbackImgAttachments() {
        return feedbackImgAttachments;
    }

    public void setFeedbackImgAttachments(List<FileInfo> feedbackImgAttachments) {
        this.feedbackImgAttachments = feedbackImgAttachments;
    }

    public List<FileInfo> getGuidAudioAttachments() {
        return guidAudioAttachments;
    }

    public void setGuidAudioAttachments(List<FileInfo> guidAudioAttachments) {
        this.guidAudioAttachments = guidAudioAttachments;
    }

    public List<FileInfo> getGuidDocAttachments() {
        return guidDocAttachments;
    }

    public void setGuidDocAttachments(List<FileInfo> guidDocAttachments) {
        this.guidDocAttachments = guidDocAttachments;
    }

    public List<FileInfo> getGuidImgAttachments() {
        return guidImgAttachments;
    }

    public void setGuidImgAttachments(List<FileInfo> guidImgAttachments) {
        this.guidImgAttachments = guidImgAttachments;
    }
}
