/*
 * Serializable bean for a student row with id, name, studyId and an int flag, copied through its
 * accessors unchanged.
 */
package com.android.model;

import java.io.Serializable;

public class AppointStudentInfo implements Serializable {
    private String id;
    private String name;
    private String studyId;
    /**
     * Defaults to 0 until set; callers give its values meaning.
     */
    private int isAppointment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudyId() {
        return studyId;
    }

    public void setStudyId(String studyId) {
        this.studyId = studyId;
    }

    public int getIsAppointment() {
        return isAppointment;
    }

    public void setIsAppointment(int isAppointment) {
        this.isAppointment = isAppointment;
    }
}
