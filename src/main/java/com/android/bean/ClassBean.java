/*
 * Carries an ArrayList of OtherClassInfo as the result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.OtherClassInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 学生家庭班级
 */

public class ClassBean extends EmptyBean{
    /**
     * Private, so getResult and setResult are the only way to reach the list.
     */
    private ArrayList<OtherClassInfo> result;

    public ArrayList<OtherClassInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<OtherClassInfo> result) {
        this.result = result;
    }
}
