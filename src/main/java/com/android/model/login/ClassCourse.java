/*
 * Serializable holder for one course of a class, carrying only its subjectName string.
 */
package com.android.model.login;

import java.io.Serializable;

public class ClassCourse implements Serializable {
    private String subjectName;

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }
}
