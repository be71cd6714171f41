/*
 * Holds one job title offered by a school, as a single name string.
 */
package com.android.activity.relation.model;

/**
 * 学校的一个职务
 */
public class GetSchoolJobInfo {
    private String jobName;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
