/*
 * Holds the sent-notice query result as one GetSendNoticeResultInfo field on EmptyBean, exposed
 * through a plain getter and setter.
 */
package com.android.activity.newnotice.classnotice.bean;

import com.android.activity.newnotice.classnotice.model.GetSendNoticeResultInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 发送通知查询返回bean
 */
public class GetSendNoticeBean extends EmptyBean {
    
    private GetSendNoticeResultInfo result;

    public GetSendNoticeResultInfo getResult() {
        return result;
    }

    public void setResult(GetSendNoticeResultInfo result) {
        this.result = result;
    }
}
