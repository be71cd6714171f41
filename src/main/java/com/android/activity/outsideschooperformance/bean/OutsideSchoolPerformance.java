/*
 * Describes one student's out-of-school performance entry: the student and class, who recorded it,
 * the category code typeid, the comment text, image and sound arrays, timestamps, and int counters
 * for sharing, publishing and rank. It is Serializable and read-only. The array getters return the
 * fields themselves, so a caller that edits an array changes this object.
 */
package com.android.activity.outsideschooperformance.bean;

import java.io.Serializable;

/**
 * 一条校外表现（typeid：1德 2智 3体 4美 5劳，其他为其他；shared 为 2 表示已分享）
 */
public class OutsideSchoolPerformance implements Serializable {
    private String id;
    private String studentId;
    private String studentName;
    private String relation;
    private String className;
    private String headImage;
    /**
     * typeid is a string, so category checks compare text such as "1" rather than ints.
     */
    private String typeid;
    private String comment;
    private String[] images;
    private String[] sounds;
    private String appraiseTime;
    private String shareTime;
    /**
     * shared, shareTimes and publishTimes default to 0 when missing; since 0 is not 2, a missing
     * shared value reads as not shared.
     */
    private int shared;
    private int shareTimes;
    private int publishTimes;
    private int rank;

    public String getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getRelation() {
        return relation;
    }

    public String getClassName() {
        return className;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getTypeid() {
        return typeid;
    }

    public String getComment() {
        return comment;
    }

    public String[] getImages() {
        return images;
    }

    public String[] getSounds() {
        return sounds;
    }

    public String getAppraiseTime() {
        return appraiseTime;
    }

    public String getShareTime() {
        return shareTime;
    }

    public int getShared() {
        return shared;
    }

    public int getShareTimes() {
        return shareTimes;
    }

    public int getPublishTimes() {
        return publishTimes;
    }

    public int getRank() {
        return rank;
    }
}
