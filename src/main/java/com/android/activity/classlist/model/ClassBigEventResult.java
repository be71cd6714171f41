/*
 * Wraps a single ClassBigEvent as the result field, on top of the EmptyBean base.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Describe:班级大事详情
 */
public class ClassBigEventResult extends EmptyBean {
    private ClassBigEvent result;

    public ClassBigEvent getResult() {
        return result;
    }

    public void setResult(ClassBigEvent result) {
        this.result = result;
    }
}
