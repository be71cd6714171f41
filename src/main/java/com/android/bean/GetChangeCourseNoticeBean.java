/*
 * Carries an ArrayList of GetChangeCourseNoticeInfo as the private result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.GetChangeCourseNoticeInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 获取调课安排
 */

public class GetChangeCourseNoticeBean extends EmptyBean {

 private ArrayList<GetChangeCourseNoticeInfo> result;

    public ArrayList<GetChangeCourseNoticeInfo> getResult() {
        return result;
    }

    /**
     * Keeps the given list itself rather than a copy.
     */
    public void setResult(ArrayList<GetChangeCourseNoticeInfo> result) {
        this.result = result;
    }
}
