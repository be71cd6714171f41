/*
 * Plain data record for one department: an id, a parent id and a display name, each a String with
 * a matching getter and setter.
 */
package com.android.activity.relation.model;

public class GetSchoolDepartInfo {
    private String departmentId;
    /**
     * Stored as received; nothing in this class resolves it against the departmentId of another
     * record.
     */
    private String departmentParId;
    private String departmentName;

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentParId() {
        return departmentParId;
    }

    public void setDepartmentParId(String departmentParId) {
        this.departmentParId = departmentParId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
