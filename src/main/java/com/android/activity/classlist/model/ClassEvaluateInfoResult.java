/*
 * Wraps one ClassEvaluateInfoBean as the result field and, unlike the other wrappers here, extends
 * no base class.
 */
package com.android.activity.classlist.model;

/**
 * Describe:班级评价
 */
public class ClassEvaluateInfoResult {
    private ClassEvaluateInfoBean result;

    public ClassEvaluateInfoBean getResult() {
        return result;
    }

    public void setResult(ClassEvaluateInfoBean result) {
        this.result = result;
    }
}
