/*
 * Wraps one ClassStudentInfoBean as the result field on top of the EmptyBean base.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Describe:班级详情
 */
public class ClassStudentInfoResult extends EmptyBean {

    private ClassStudentInfoBean result;

    public ClassStudentInfoBean getResult() {
        return result;
    }

    public void setResult(ClassStudentInfoBean result) {
        this.result = result;
    }
}
