/*
 * One appraisal entry: the student, when it was made, the overall grade name, and the parent with
 * their relation. All fields are strings, read through getters only.
 */
package com.android.activity.homeperformance;

/**
 * 家长的一条家庭表现评价
 */
public class PerformanceLineInfo {
    private String studentName;
    private String appraiseTime;
    private String overallPerformanceName;
    private String parentName;
    private String relation;

    public String getStudentName() {
        return studentName;
    }

    public String getAppraiseTime() {
        return appraiseTime;
    }

    public String getOverallPerformanceName() {
        return overallPerformanceName;
    }

    public String getParentName() {
        return parentName;
    }

    public String getRelation() {
        return relation;
    }
}
