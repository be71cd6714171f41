/*
 * Wraps a WaitApproveCount as the single result field of an EmptyBean subclass; the getter and
 * setter only read and write that one reference.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.WaitApproveCount;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * OA审批订单数量
 */
public class WaitApproveCountBean extends EmptyBean {

    private WaitApproveCount result;

    public WaitApproveCount getResult() {
        return result;
    }

    public void setResult(WaitApproveCount result) {
        this.result = result;
    }
}
