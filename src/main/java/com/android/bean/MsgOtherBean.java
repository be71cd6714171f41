/*
 * Carries a linked list of MsgOtherInfo as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.MsgOtherInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.LinkedList;

/**
 * Class: 其他消息
 */

public class MsgOtherBean extends EmptyBean {
    public LinkedList<MsgOtherInfo> result;

    public LinkedList<MsgOtherInfo> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setResult(LinkedList<MsgOtherInfo> result) {
        this.result = result;
    }
}
