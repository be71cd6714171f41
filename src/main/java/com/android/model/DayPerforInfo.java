/*
 * Serializable bean for one student's day entry: string keys plus two int fields, copied through
 * the accessors unchanged.
 */
package com.android.model;

import java.io.Serializable;

public class DayPerforInfo implements Serializable {
    private String id;
    private String name;
    private String studyId;
    /**
     * appraise and isAppraise are ints, not booleans, and both are 0 until set.
     */
    private int appraise;
    /**
     * appraiseId is kept apart from id, so an entry holds both the student's key and a separate
     * appraise key.
     */
    private String appraiseId;
    private int isAppraise;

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

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public int getAppraise() {
        return appraise;
    }

    public void setAppraise(int appraise) {
        this.appraise = appraise;
    }

    public String getAppraiseId() {
        return appraiseId;
    }

    public void setAppraiseId(String appraiseId) {
        this.appraiseId = appraiseId;
    }

    public int getIsAppraise() {
        return isAppraise;
    }

    public void setIsAppraise(int isAppraise) {
        this.isAppraise = isAppraise;
    }
}
