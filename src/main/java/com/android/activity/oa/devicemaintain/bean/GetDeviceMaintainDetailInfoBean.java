/*
 * Holds the DeviceMaintainModel record of a detail response in its data field; it is reached
 * through GetDeviceMaintainDetailBean.getResult().
 */
package com.android.activity.oa.devicemaintain.bean;

import com.android.activity.oa.devicemaintain.model.DeviceMaintainModel;

public class GetDeviceMaintainDetailInfoBean {
    private DeviceMaintainModel data;

    public DeviceMaintainModel getData() {
        return data;
    }

    public void setData(DeviceMaintainModel data) {
        this.data = data;
    }
}
