/*
 * Carries a single AttendanceInfo, not a list, as the result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.AttendanceInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Class: 考勤
 */

public class AttendancBean extends EmptyBean {

    /**
     * Null until a value is set.
     */
    public AttendanceInfo result;

    public AttendanceInfo getResult() {
        return result;
    }

    public void setResult(AttendanceInfo result) {
        this.result = result;
    }
}
