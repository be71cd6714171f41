/*
 * Like GetCollectedNoticeBean, but its one result field holds a GetCollectedNoticeResultInfo; it
 * adds only a getter and setter to EmptyBean.
 */
package com.android.activity.newnotice.classnotice.bean;

import com.android.activity.newnotice.classnotice.model.GetCollectedNoticeResultInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 查询已收藏的通知
 */
public class GetCollectedNoticeInfoBean extends EmptyBean {
    private GetCollectedNoticeResultInfo result;

    public GetCollectedNoticeResultInfo getResult() {
        return result;
    }

    public void setResult(GetCollectedNoticeResultInfo result) {
        this.result = result;
    }
}
