/*
 * Response wrapper that adds a GetHomeWorkInfo result to EmptyBean's fields; result is null until
 * set.
 */
package com.android.bean;

import com.android.activity.homeworkmanage.model.GetHomeWorkInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class GetHomeWorkBean extends EmptyBean {
    private GetHomeWorkInfo result;

    public GetHomeWorkInfo getResult() {
        return result;
    }

    public void setResult(GetHomeWorkInfo result) {
        this.result = result;
    }
}
