/*
 * Wraps the list of StudentEvaluateInfo entries for a student's detail view, held in a public
 * field that is null until set.
 */
package com.android.activity.classshow.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Function:学生被爱列表详情的解析bean
 */

public class StuDetailBean extends EmptyBean {
    public ArrayList<StudentEvaluateInfo> result;

    public ArrayList<StudentEvaluateInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<StudentEvaluateInfo> result) {
        this.result = result;
    }

}
