/*
 * Carries an ArrayList of GetSubjectInfo as the private result of an EmptyBean, reached only
 * through getResult and setResult.
 */
package com.android.bean;

import com.android.model.GetSubjectInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class GetSubjectBean extends EmptyBean {
    private ArrayList<GetSubjectInfo> result;

    public ArrayList<GetSubjectInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<GetSubjectInfo> result) {
        this.result = result;
    }
}
