/*
 * Response wrapper whose result carries the page count and one page of AttendanceDetail rows; the
 * fragment skips a null result.
 */
package com.android.activity.banpai.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class AttendanceDetailResultBean extends EmptyBean {

    private AttendanceDetailResult result;

    public AttendanceDetailResult getResult() {
        return result;
    }

    public void setResult(AttendanceDetailResult result) {
        this.result = result;
    }
}
