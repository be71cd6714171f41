/*
 * Wraps one ClassHonor as the result field, extending EmptyBean.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Describe:班级获取班级荣誉
 */
public class ClassHonorResult extends EmptyBean {
    private ClassHonor result;

    public ClassHonor getResult() {
        return result;
    }

    public void setResult(ClassHonor result) {
        this.result = result;
    }
}
