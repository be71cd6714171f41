/*
 * Serializable bean of three Strings, passed through unchanged.
 */
package com.android.model;

import java.io.Serializable;

public class NoticeIsLookInfo implements Serializable {
    private String studentName;
    private String fatherName;
    private String content;

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
