/*
 * Carries a linked list of MsgNoticeInfo as the public result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.MsgNoticeInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

import java.util.LinkedList;

/**
 * Class: 通知消息
 */

public class MsgNoticeBean extends EmptyBean {

    /**
     * Public, so it can be read or replaced without the accessors.
     */
    public LinkedList<MsgNoticeInfo> result;

    public LinkedList<MsgNoticeInfo> getResult() {
        return result;
    }

    public void setResult(LinkedList<MsgNoticeInfo> result) {
        this.result = result;
    }
}
