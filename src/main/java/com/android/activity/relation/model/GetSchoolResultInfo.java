/*
 * Groups a school's name with its department list and job list. The getters return the same
 * ArrayList that was set, not a copy, and each field stays null until it is set.
 */
package com.android.activity.relation.model;

import java.util.ArrayList;

public class GetSchoolResultInfo {
    private ArrayList<GetSchoolDepartInfo> departmentList;
    private ArrayList<GetSchoolJobInfo> jobList;
    private String schoolName;

    public ArrayList<GetSchoolDepartInfo> getDepartmentList() {
        return departmentList;
    }

    public void setDepartmentList(ArrayList<GetSchoolDepartInfo> departmentList) {
        this.departmentList = departmentList;
    }

    public ArrayList<GetSchoolJobInfo> getJobList() {
        return jobList;
    }

    public void setJobList(ArrayList<GetSchoolJobInfo> jobList) {
        this.jobList = jobList;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
