/*
 * Carries one boolean, set by the constructor into the public mIsAttendance field.
 */
package com.android.bean.event;

public class UpdateAttendanceEvent {
    public boolean mIsAttendance;

    public UpdateAttendanceEvent(boolean isAttendance) {
        this.mIsAttendance = isAttendance;
    }

}
