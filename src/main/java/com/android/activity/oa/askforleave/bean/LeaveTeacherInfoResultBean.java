/*
 * Wraps a LeaveTeacherInfoResult as the single result field of an EmptyBean subclass; the getter
 * and setter only read and write that one reference.
 */
package com.android.activity.oa.askforleave.bean;

import com.android.activity.oa.askforleave.model.LeaveTeacherInfoResult;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 获取老师拥有的请假类型及审批人
 */
public class LeaveTeacherInfoResultBean extends EmptyBean {

    private LeaveTeacherInfoResult result;

    public LeaveTeacherInfoResult getResult() {
        return result;
    }

    public void setResult(LeaveTeacherInfoResult result) {
        this.result = result;
    }
}
