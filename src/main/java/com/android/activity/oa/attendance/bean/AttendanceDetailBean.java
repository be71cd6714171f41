/*
 * Holds one AttendanceDetailInfoBean in result on top of whatever EmptyBean carries, and is marked
 * Serializable; result stays null until set.
 */
package com.android.activity.oa.attendance.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

/**
 *考勤详情信息的实体类
 */
public class AttendanceDetailBean  extends EmptyBean implements Serializable {
    private AttendanceDetailInfoBean result;

    public AttendanceDetailInfoBean getResult() {
        return result;
    }

    public void setResult(AttendanceDetailInfoBean result) {
        this.result = result;
    }
}
