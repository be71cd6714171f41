/*
 * Carries one GetHomeWorksInfo, not a list, from the homework management model package as the
 * private result of an EmptyBean.
 */
package com.android.bean;

import com.android.activity.homeworkmanage.model.GetHomeWorksInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

/**
 * Class: 作业列表
 */

public class GetHomeWorksBean extends EmptyBean {
    private GetHomeWorksInfo result;

    public GetHomeWorksInfo getResult() {
        return result;
    }

    public void setResult(GetHomeWorksInfo result) {
        this.result = result;
    }
}
