/*
 * Wraps a StuappGetter result that carries student appraise entries plus row and status numbers;
 * null until set.
 */
package com.android.activity.classshow.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Function:学生sp负责信息解析bean类
 */

public class StuBean extends EmptyBean {
    private StuappGetter result;

    public StuappGetter getResult() {
        return result;
    }

    public void setResult(StuappGetter result) {
        this.result = result;
    }
}
