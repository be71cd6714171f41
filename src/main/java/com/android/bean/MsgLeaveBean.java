/*
 * Carries a linked list of MsgLeaveInfo as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.MsgLeaveInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.LinkedList;

/**
 * Class: 假条消息
 */

public class MsgLeaveBean extends EmptyBean {
    public LinkedList<MsgLeaveInfo> result;

    public LinkedList<MsgLeaveInfo> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setResult(LinkedList<MsgLeaveInfo> result) {
        this.result = result;
    }
}
