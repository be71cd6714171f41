/*
 * Wraps a MineLeaveListResult as the single result field of an EmptyBean subclass; the getter and
 * setter only read and write that one reference.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.MineLeaveListResult;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 请假记录
 */
public class MineLeaveListBean extends EmptyBean {

    private MineLeaveListResult result;

    public MineLeaveListResult getResult() {
        return result;
    }

    public void setResult(MineLeaveListResult result) {
        this.result = result;
    }
}
