/*
 * Carries an ArrayList of GetViewOrNoViewInfo as the private result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.GetViewOrNoViewInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.ArrayList;

/**
 * Class: 消息查看未读列表
 */

public class GetViewOrNoViewbean extends EmptyBean {
    private ArrayList<GetViewOrNoViewInfo> result;

    public ArrayList<GetViewOrNoViewInfo> getResult() {
        return result;
    }

    /**
     * Stores the given list by reference, so later edits to it show through getResult.
     */
    public void setResult(ArrayList<GetViewOrNoViewInfo> result) {
        this.result = result;
    }
}
