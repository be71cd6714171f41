/*
 * Carries one MyAttendanceList in result on top of what EmptyBean holds; result stays null until
 * setResult is called.
 */
package com.android.activity.oa.attendance.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 *我的考勤列表的bean
 */
public class MyAttendanceListBean extends EmptyBean{
    private MyAttendanceList result;

    public MyAttendanceList getResult() {
        return result;
    }

    public void setResult(MyAttendanceList result) {
        this.result = result;
    }


}
