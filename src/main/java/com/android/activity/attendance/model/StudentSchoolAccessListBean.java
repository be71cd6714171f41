/*
 * Extends EmptyBean and carries one StudentSchoolAccessBean under result, which stays null until
 * setResult runs.
 */
package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class StudentSchoolAccessListBean extends EmptyBean implements Serializable {

    private StudentSchoolAccessBean result;

    public StudentSchoolAccessBean getResult() {
        return result;
    }

    public void setResult(StudentSchoolAccessBean result) {
        this.result = result;
    }

}
