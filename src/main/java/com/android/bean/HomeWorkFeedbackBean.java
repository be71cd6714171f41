/*
 * Carries an ArrayList of HomeWorkFeedBackInfo as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.HomeWorkFeedBackInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 作业反馈记录
 */

public class HomeWorkFeedbackBean extends EmptyBean {
    public ArrayList<HomeWorkFeedBackInfo> result;

    public ArrayList<HomeWorkFeedBackInfo> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setResult(ArrayList<HomeWorkFeedBackInfo> result) {
        this.result = result;
    }
}
