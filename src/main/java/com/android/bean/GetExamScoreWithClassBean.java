/*
 * Carries an ArrayList of GetExamScoreWithClassInfo as the private result of an EmptyBean, reached
 * only through its accessors.
 */
package com.android.bean;

import com.android.model.GetExamScoreWithClassInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 获取教师班级
 */

public class GetExamScoreWithClassBean extends EmptyBean {
    private ArrayList<GetExamScoreWithClassInfo> result;

    public ArrayList<GetExamScoreWithClassInfo> getResult() {
        return result;
    }

    /**
     * Stores the reference; passing null clears the result.
     */
    public void setResult(ArrayList<GetExamScoreWithClassInfo> result) {
        this.result = result;
    }
}
