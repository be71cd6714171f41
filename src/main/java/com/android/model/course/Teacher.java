/*
 * Serializable pair of a string id and operName, each with a plain getter and setter and no
 * checks.
 */
package com.android.model.course;

import java.io.Serializable;

public class Teacher implements Serializable {
    private String id;
    private String operName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperName() {
        return operName;
    }

    public void setOperName(String operName) {
        this.operName = operName;
    }
}
