/*
 * Extends EmptyBean and carries one TeacherAttendanceStatistics under result, which is null until
 * setResult is called.
 */
package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class TeacherAttendanceStatisticsResult extends  EmptyBean {
    private  TeacherAttendanceStatistics  result;

    public TeacherAttendanceStatistics getResult() {
        return result;
    }

    public void setResult(TeacherAttendanceStatistics result) {
        this.result = result;
    }
}
