/*
 * Wraps a LeaveStudentDetailInfo as the single result field of an EmptyBean subclass; the getter
 * and setter only read and write that one reference.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.LeaveStudentDetailInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 请假详情
 */
public class LeaveStudentDetailInfoBean extends EmptyBean {

    private LeaveStudentDetailInfo result;

    public LeaveStudentDetailInfo getResult() {
        return result;
    }

    public void setResult(LeaveStudentDetailInfo result) {
        this.result = result;
    }
}
