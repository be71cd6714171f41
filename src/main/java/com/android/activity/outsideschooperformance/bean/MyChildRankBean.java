/*
 * Wraps one StudentRank as result in an EmptyBean subtype, null until setResult stores it.
 */
package com.android.activity.outsideschooperformance.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 我的成绩
 *
 */
public class MyChildRankBean extends EmptyBean{

    private StudentRank result;

    public StudentRank getResult() {
        return result;
    }

    public void setResult(StudentRank result) {
        this.result = result;
    }
}
