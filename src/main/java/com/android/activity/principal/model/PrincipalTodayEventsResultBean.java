/*
 * Wraps one PrincipalTodayEventsResult as the result field on top of EmptyBean; callers should
 * expect null until setResult is called.
 */
package com.android.activity.principal.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 园长模式 今日概览
 *
 */
public class PrincipalTodayEventsResultBean extends EmptyBean {
    private PrincipalTodayEventsResult result;

    public PrincipalTodayEventsResult getResult() {
        return result;
    }

    public void setResult(PrincipalTodayEventsResult result) {
        this.result = result;
    }
}
