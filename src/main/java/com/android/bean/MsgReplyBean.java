/*
 * Carries one MsgReplyInfo, not a list, as the public result of an EmptyBean, null until set.
 */
package com.android.bean;

import com.android.model.MsgReplyInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Class:谁看过恢复消息
 */

public class MsgReplyBean extends EmptyBean {
    public MsgReplyInfo result;

    public MsgReplyInfo getResult() {
        return result;
    }

    public void setResult(MsgReplyInfo result) {
        this.result = result;
    }
}
