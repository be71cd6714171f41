/*
 * Response wrapper carrying a single AppoinReceiveInfo result, exposed through a plain getter and
 * setter with no checks.
 */
package com.android.activity.appoin.bean;

import com.android.activity.appoin.model.AppoinReceiveInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class AppointReceiveInfoBean extends EmptyBean {
    private AppoinReceiveInfo result;

    public AppoinReceiveInfo getResult() {
        return result;
    }

    public void setResult(AppoinReceiveInfo result) {
        this.result = result;
    }

}
