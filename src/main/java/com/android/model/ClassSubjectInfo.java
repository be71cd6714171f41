/*
 * Serializable pair of a subject id and a subject name, both Strings, copied through the accessors
 * unchanged.
 */
package com.android.model;

import java.io.Serializable;

public class ClassSubjectInfo implements Serializable {
    private String subjectId;
    private String subject;

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
