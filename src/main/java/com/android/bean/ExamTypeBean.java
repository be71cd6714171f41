/*
 * Carries an ArrayList of ExamTypeInfo as the public result of an EmptyBean, null until set.
 */
package com.android.bean;

import com.android.model.ExamTypeInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ExamTypeBean extends EmptyBean {


    public ArrayList<ExamTypeInfo> result;

    public ArrayList<ExamTypeInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<ExamTypeInfo> result) {
        this.result = result;
    }
}
