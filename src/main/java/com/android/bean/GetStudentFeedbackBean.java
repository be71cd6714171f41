/*
 * Carries an ArrayList of GetStudentFeedbackInfo as the private result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.GetStudentFeedbackInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class GetStudentFeedbackBean extends EmptyBean{
    private ArrayList<GetStudentFeedbackInfo> result;

    public ArrayList<GetStudentFeedbackInfo> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setResult(ArrayList<GetStudentFeedbackInfo> result) {
        this.result = result;
    }
}
