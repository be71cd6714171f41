/*
 * Response wrapper whose result field holds one GetDeviceMaintainInfoBean; getResult gives null if
 * no result was set.
 */
package com.android.activity.oa.devicemaintain.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class GetDeviceMaintainBean extends EmptyBean {
    private GetDeviceMaintainInfoBean result;

    public GetDeviceMaintainInfoBean getResult() {
        return result;
    }

    public void setResult(GetDeviceMaintainInfoBean result) {
        this.result = result;
    }
}
