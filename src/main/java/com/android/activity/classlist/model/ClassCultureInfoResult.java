/*
 * Wraps one ClassCultureInfo as the result field, extending EmptyBean like its sibling wrappers.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Describe:班级获取展示班级文化
 */
public class ClassCultureInfoResult extends EmptyBean {
    private ClassCultureInfo result;

    public ClassCultureInfo getResult() {
        return result;
    }

    public void setResult(ClassCultureInfo result) {
        this.result = result;
    }
}
