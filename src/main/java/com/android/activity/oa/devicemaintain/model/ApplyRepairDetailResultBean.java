/*
 * Wraps one ApplyRepairDetailInfoBean as a response result, adding only that field to what
 * EmptyBean holds. The result stays null until set.
 */
package com.android.activity.oa.devicemaintain.model;

import com.velsavo.jujianglibs.bean.EmptyBean;

import java.io.Serializable;

/**
 * 维修详情填报
 */
public class ApplyRepairDetailResultBean extends EmptyBean implements Serializable {

    private ApplyRepairDetailInfoBean result;

    public ApplyRepairDetailInfoBean getResult() {
        return result;
    }

    public void setResult(ApplyRepairDetailInfoBean result) {
        this.result = result;
    }
}
