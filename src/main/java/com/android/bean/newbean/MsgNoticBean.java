/*
 * Extends EmptyBean to carry one MsgNoticInfo in a public result field, read and replaced through
 * its accessors.
 */
package com.android.bean.newbean;

import com.android.activity.message.model.MsgNoticInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class MsgNoticBean extends EmptyBean{

    public MsgNoticInfo result;

    public MsgNoticInfo getResult() {
        return result;
    }

    public void setResult(MsgNoticInfo result) {
        this.result = result;
    }

}
