/*
 * Wraps a LeaveDetailInfo as the single result field of an EmptyBean subclass; the getter and
 * setter only read and write that one reference.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.LeaveDetailInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 请假详情
 */
public class LeaveDetailInfoBean extends EmptyBean {

    private LeaveDetailInfo result;

    public LeaveDetailInfo getResult() {
        return result;
    }

    public void setResult(LeaveDetailInfo result) {
        this.result = result;
    }
}
