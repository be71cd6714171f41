/*
 * Extends EmptyBean to carry one MsgNoticDetail in a public result field, which the accessors read
 * and replace directly.
 */
package com.android.bean.newbean;

import com.android.activity.message.model.MsgNoticDetail;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class MsgNoticDetailBean extends EmptyBean {

    public MsgNoticDetail result;

    public MsgNoticDetail getResult() {
        return result;
    }

    public void setResult(MsgNoticDetail result) {
        this.result = result;
    }


}
