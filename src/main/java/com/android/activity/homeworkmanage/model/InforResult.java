/*
 * Response wrapper that holds one ShareHomeworkBean in its result field, alongside the inherited
 * EmptyBean members.
 */
package com.android.activity.homeworkmanage.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class InforResult extends EmptyBean{
    private ShareHomeworkBean result;

    public ShareHomeworkBean getResult() {
        return result;
    }

    public void setResult(ShareHomeworkBean result) {
        this.result = result;
    }
}
