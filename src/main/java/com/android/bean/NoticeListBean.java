/*
 * Carries one NoticeListInfo, not a list, as the private result of an EmptyBean.
 */
package com.android.bean;

import com.android.model.NoticeListInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Class: 班级通知列表
 */

public class NoticeListBean extends EmptyBean {

    private NoticeListInfo result;

    public NoticeListInfo getResult() {
        return result;
    }

    public void setResult(NoticeListInfo result) {
        this.result = result;
    }
}
