/*
 * Wraps one DevicesDataBean under data; getData returns null until setData runs.
 */
package com.android.bean.lamp;

public class RespondDevicesBean {
    private DevicesDataBean data;

    public DevicesDataBean getData() {
        return data;
    }

    public void setData(DevicesDataBean data) {
        this.data = data;
    }
}
