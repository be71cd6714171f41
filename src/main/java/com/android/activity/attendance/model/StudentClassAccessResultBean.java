/*
 * Extends EmptyBean and carries one StudentClassAccessBean under result, which stays null until
 * setResult is called.
 */
package com.android.activity.attendance.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

public class StudentClassAccessResultBean extends EmptyBean implements Serializable {

    private StudentClassAccessBean result;

    public StudentClassAccessBean getResult() {
        return result;
    }

    public void setResult(StudentClassAccessBean result) {
        this.result = result;
    }

}
