/*
 * Serializable, read-only evaluation of one student for one lesson: subject, class, student name,
 * comment text and times, graded scores and voice clips.
 */
package com.android.activity.classshow.model;

import java.io.Serializable;

/**
 * One student's evaluation; passed to StuEvaluateActivity as a Serializable extra.
 */
public class EvaluateInfo implements Serializable {
    private String id;
    private String subjectName;
    private String className;
    private String toUsername;
    private String commentContent;
    private String commentTime;
    private String classroomTime;
    /**
     * Example: a lesson of "32" reads as afternoon (first digit 3), period 2.
     */
    private String lesson; //第一位 1晨读 2上午 3下午，第二位 第几节
    private int overallMerit; //1优 2良 3一般 4差
    /**
     * The two scales run in opposite directions. overallMerit goes from 1 best to 4 worst, while
     * classroomDiscipline goes from 5 best down to 1 worst, so the same number means a different
     * grade in each field.
     */
    private int classroomDiscipline; //5优 4良 3一般 1差
    private int speakInclass;
    private int classroomHomework;
    /**
     * Several clip addresses can share this one string. Splitting on commas yields each one, for
     * example "a,b" gives two clips.
     */
    private String sound; //语音地址，逗号分隔

    public String getId() {
        return id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassName() {
        return className;
    }

    public String getToUsername() {
        return toUsername;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getClassroomTime() {
        return classroomTime;
    }

    public String getLesson() {
        return lesson;
    }

    public int getOverallMerit() {
        return overallMerit;
    }

    public int getClassroomDiscipline() {
        return classroomDiscipline;
    }

    public int getSpeakInclass() {
        return speakInclass;
    }

    public int getClassroomHomework() {
        return classroomHomework;
    }

    public String getSound() {
        return sound;
    }
}
