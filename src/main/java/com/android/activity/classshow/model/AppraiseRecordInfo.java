/*
 * Read-only appraisal record for one class period: class and section ids and names, the classroom
 * time and the counts for four grades.
 */
package com.android.activity.classshow.model;

/**
 * 课堂点评记录 (appraise/getAppraiseList); the counts are shown as text.
 */
public class AppraiseRecordInfo {
    private String classId;
    private String className;
    private String sectionId;
    private String sectionName;
    private String classRoomTime;
    /**
     * Because the counts are Strings, a missing count reads as null rather than 0. Each must be
     * parsed before any sum or comparison, for example adding goodNum and niceNum.
     */
    private String goodNum; //优秀
    private String niceNum; //良好
    private String generalNum; //中等
    private String badNum; //差

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getClassRoomTime() {
        return classRoomTime;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public String getNiceNum() {
        return niceNum;
    }

    public String getGeneralNum() {
        return generalNum;
    }

    public String getBadNum() {
        return badNum;
    }
}
