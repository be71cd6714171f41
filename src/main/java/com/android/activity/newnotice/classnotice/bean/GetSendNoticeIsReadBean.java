/*
 * Holds the result of the query on whether sent notices were viewed, as one GetSnIsReadResultInfo
 * field added to EmptyBean.
 */
package com.android.activity.newnotice.classnotice.bean;

import com.android.activity.newnotice.classnotice.model.GetSnIsReadResultInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * 查询已发送的通知是否查看
 */
public class GetSendNoticeIsReadBean extends EmptyBean {
    private GetSnIsReadResultInfo result;

    public GetSnIsReadResultInfo getResult() {
        return result;
    }

    public void setResult(GetSnIsReadResultInfo result) {
        this.result = result;
    }
}
