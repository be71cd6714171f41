/*
 * Carries an ArrayList of AppointStudentInfo as the result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.AppointStudentInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 请假学生信息
 */

public class AppoinStudentInfoBean extends EmptyBean {
    /**
     * Public, so callers may read or replace it directly as well as through the accessors.
     */
    public ArrayList<AppointStudentInfo> result;

    public ArrayList<AppointStudentInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<AppointStudentInfo> result) {
        this.result = result;
    }
}
