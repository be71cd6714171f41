/*
 * Wraps the list of evaluation items as EvaluateInfo entries; the getter returns the stored list
 * itself, which stays null until set.
 */
package com.android.activity.classshow.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Function:列出评价项bean
 */

public class EvaluateBean extends EmptyBean {
    private ArrayList<EvaluateInfo> result;

    public ArrayList<EvaluateInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<EvaluateInfo> result) {
        this.result = result;
    }
}
