/*
 * Serializable holder for a teacher's teaId and schoolName strings, each with a plain getter and
 * setter and no validation.
 */
package com.android.model.login;

import java.io.Serializable;

public class TeacherInfo implements Serializable {
    private String teaId;
    private String schoolName;

    public String getTeaId() {
        return teaId;
    }

    public void setTeaId(String teaId) {
        this.teaId = teaId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
