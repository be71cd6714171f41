/*
 * Response wrapper holding one AppoinSendPageInfo result; the send list fragment reads the page
 * count and rows from it.
 */
package com.android.activity.appoin.bean;

import com.android.activity.appoin.model.AppoinSendPageInfo;
import com.velsavo.jujianglibs.bean.EmptyBean;

public class AppoinSendBean extends EmptyBean {
    private AppoinSendPageInfo result;


    public AppoinSendPageInfo getResult() {
        return result;
    }

    public void setResult(AppoinSendPageInfo result) {
        this.result = result;
    }


}
