/*
 * Wraps an ArrayList of ClassInfoModel as the result field; the concrete ArrayList type is both
 * stored and returned.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

public class ClassInfoModelBean extends EmptyBean {
    private ArrayList<ClassInfoModel> result;

    public ArrayList<ClassInfoModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<ClassInfoModel> result) {
        this.result = result;
    }
}
