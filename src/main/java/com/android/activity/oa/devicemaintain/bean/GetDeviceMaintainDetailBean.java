/*
 * Response wrapper that holds one GetDeviceMaintainDetailInfoBean as its result; the maintenance
 * record itself sits one level deeper, in that bean's data.
 */
package com.android.activity.oa.devicemaintain.bean;

import com.velsavo.jujianglibs.bean.EmptyBean;

public class GetDeviceMaintainDetailBean extends EmptyBean {
    private GetDeviceMaintainDetailInfoBean result;

    public GetDeviceMaintainDetailInfoBean getResult() {
        return result;
    }

    public void setResult(GetDeviceMaintainDetailInfoBean result) {
        this.result = result;
    }
}
