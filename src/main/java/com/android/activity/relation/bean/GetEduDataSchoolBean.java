/*
 * Holds a response whose result is a list of school info records, kept in a public field that the
 * getter and setter also expose.
 */
package com.android.activity.relation.bean;

import com.android.activity.relation.model.GetEduDataSchoolInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class GetEduDataSchoolBean extends EmptyBean {
    public ArrayList<GetEduDataSchoolInfo> result;

    public ArrayList<GetEduDataSchoolInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<GetEduDataSchoolInfo> result) {
        this.result = result;
    }
}
