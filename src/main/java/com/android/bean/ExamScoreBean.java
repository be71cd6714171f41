/*
 * Carries an ArrayList of ExamScoreInfo as the public result of an EmptyBean, null until set.
 */
package com.android.bean;

import com.android.model.ExamScoreInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ExamScoreBean extends EmptyBean {
    public ArrayList<ExamScoreInfo> result;

    public ArrayList<ExamScoreInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<ExamScoreInfo> result) {
        this.result = result;
    }
}
