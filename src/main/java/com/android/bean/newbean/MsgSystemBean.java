/*
 * Extends EmptyBean to carry one MsgSystemInfo in a public result field, read and replaced through
 * plain accessors.
 */
package com.android.bean.newbean;

import com.android.activity.message.model.MsgSystemInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class MsgSystemBean extends EmptyBean {

    public MsgSystemInfo result;

    public MsgSystemInfo getResult() {
        return result;
    }

    public void setResult(MsgSystemInfo result) {
        this.result = result;
    }

}
