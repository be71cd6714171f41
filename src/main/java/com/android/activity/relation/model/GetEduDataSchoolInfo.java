/*
 * Holds one school found by region and school stage: an identifier and a display name, both plain
 * strings with no checks.
 */
package com.android.activity.relation.model;

/**
 * 按地区与学段查到的一所学校
 */
public class GetEduDataSchoolInfo {
    private String schoolId;
    private String schoolName;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
