/*
 * Carries an ArrayList of DayPerforInfo as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.DayPerforInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 日常表现
 */

public class DayPerforInfoBean extends EmptyBean {
    public ArrayList<DayPerforInfo> result;

    public ArrayList<DayPerforInfo> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list itself, so later edits to it show through getResult.
     */
    public void setResult(ArrayList<DayPerforInfo> result) {
        this.result = result;
    }
}
