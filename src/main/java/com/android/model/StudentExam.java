/*
 * Serializable holder for three string identifiers (class, student, type), each stored as given
 * with no parsing, so numeric ids arrive and leave as text.
 */
package com.android.model;

import java.io.Serializable;

public class StudentExam implements Serializable {
    private String classId;
    private String studentId;
    private String typeId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
