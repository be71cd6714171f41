/*
 * Carries an ArrayList of AppraiseRecordInfo, from the classshow model package, as the result of
 * an EmptyBean.
 */
package com.android.bean;

import com.android.activity.classshow.model.AppraiseRecordInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 点评记录
 */

public class AppraiseRecordBean extends EmptyBean {
    public ArrayList<AppraiseRecordInfo> result;

    public ArrayList<AppraiseRecordInfo> getResult() {
        return result;
    }

    /**
     * Keeps the passed list itself rather than a copy.
     */
    public void setResult(ArrayList<AppraiseRecordInfo> result) {
        this.result = result;
    }
}
