/*
 * Wraps one ComparsionInfo as the result field, extending EmptyBean.
 */
package com.android.activity.classlist.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class ComparsionInfoResult extends EmptyBean {
    private ComparsionInfo result;

    public ComparsionInfo getResult() {
        return result;
    }

    public void setResult(ComparsionInfo result) {
        this.result = result;
    }
}
