/*
 * Read-only holder for one homework. It keeps status, create and publish times, and publish type
 * as strings, plus the subject id and the teacher. It also holds media (a single image, an image
 * list, a sound and attachments), the per-class assignments, the book contents and the student
 * entries. Nothing is computed here, and there are no setters or initializers, so every list stays
 * null unless filled from outside.
 */
package com.android.activity.homeworkmanage.model;

import java.util.ArrayList;

/**
 * 一条作业：班级、书本内容、附件、学生完成情况和查看/反馈计数
 */
public class EduHomeWorkInfo {
    private long id;
    private String status;
    private String createTime;
    private String publishTime;
    private String publishType;
    private long subjectId;
    private String teacherName;
    private String workTime;
    /**
     * image is a single string and images is a separate list. Neither is derived from the other,
     * so each must be checked on its own.
     */
    private String image;
    private ArrayList<String> images;
    private String sound;
    private String attachs;
    /**
     * totalNum, readNum and feedbackNum are independent counts. No relation between them, such as
     * readNum not exceeding totalNum, is enforced here.
     */
    private int totalNum;
    private int readNum;
    private int feedbackNum;
    private ArrayList<ClassesInfo> classes;
    private ArrayList<BooksInfo> books;
    private ArrayList<StudentsInfo> students;

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getPublishType() {
        return publishType;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getImage() {
        return image;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getSound() {
        return sound;
    }

    public String getAttachs() {
        return attachs;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getFeedbackNum() {
        return feedbackNum;
    }

    public ArrayList<ClassesInfo> getClasses() {
        return classes;
    }

    public ArrayList<BooksInfo> getBooks() {
        return books;
    }

    public ArrayList<StudentsInfo> getStudents() {
        return students;
    }
}
