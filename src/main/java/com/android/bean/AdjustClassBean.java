/*
 * Carries a linked list of AdjustClassInfo as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.AdjustClassInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.LinkedList;

/**
 * Class: 调课列表
 */

public class AdjustClassBean extends EmptyBean {
    public LinkedList<AdjustClassInfo> result;

    public LinkedList<AdjustClassInfo> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list show through
     * getResult.
     */
    public void setResult(LinkedList<AdjustClassInfo> result) {
        this.result = result;
    }
}
