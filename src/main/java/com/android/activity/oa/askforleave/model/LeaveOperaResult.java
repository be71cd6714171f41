/*
 * Response holder whose result field is itself an EmptyBean, nested inside an EmptyBean subclass.
 */
package com.android.activity.oa.askforleave.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class LeaveOperaResult extends EmptyBean{

    private EmptyBean result;

    public EmptyBean getResult() {
        return result;
    }

    public void setResult(EmptyBean result) {
        this.result = result;
    }
}
