/*
 * Holds a single approver id string behind a plain getter and setter.
 */
package com.android.activity.oa.askforleave.model;

public class LeaveApprover {

    private String wheelTeaId;

    public String getWheelTeaId() {
        return wheelTeaId;
    }

    public void setWheelTeaId(String wheelTeaId) {
        this.wheelTeaId = wheelTeaId;
    }
}
