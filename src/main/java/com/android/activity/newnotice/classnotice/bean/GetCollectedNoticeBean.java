/*
 * Carries the collected-notice query result as a single CollectedNoticeResultInfo field, with a
 * getter and setter, on top of EmptyBean.
 */
package com.android.activity.newnotice.classnotice.bean;

import com.android.activity.newnotice.classnotice.model.CollectedNoticeResultInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 查询已收藏的通知
 */
public class GetCollectedNoticeBean extends EmptyBean {
    private CollectedNoticeResultInfo result;

    public CollectedNoticeResultInfo getResult() {
        return result;
    }

    public void setResult(CollectedNoticeResultInfo result) {
        this.result = result;
    }
}
