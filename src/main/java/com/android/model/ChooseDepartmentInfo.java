/*
 * Serializable bean holding a single department name String.
 */
package com.android.model;

import java.io.Serializable;

public class ChooseDepartmentInfo implements Serializable {
    private String departmentName;

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
