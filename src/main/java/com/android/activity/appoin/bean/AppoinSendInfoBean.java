/*
 * Response wrapper carrying a single AppoinSendInfo result, exposed through a plain getter and
 * setter pair.
 */
package com.android.activity.appoin.bean;

import com.android.activity.appoin.model.AppoinSendInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class AppoinSendInfoBean extends EmptyBean {
    private AppoinSendInfo result;

    public AppoinSendInfo getResult() {
        return result;
    }

    public void setResult(AppoinSendInfo result) {
        this.result = result;
    }
}
