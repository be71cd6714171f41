/*
 * Holds the UngroupedBean devices under ungroupedLites; it is the data part carried inside
 * RespondDevicesBean.
 */
package com.android.bean.lamp;

import java.util.ArrayList;

public class DevicesDataBean {
    private ArrayList<UngroupedBean> ungroupedLites;

    public ArrayList<UngroupedBean> getUngroupedLites() {
        return ungroupedLites;
    }

    public void setUngroupedLites(ArrayList<UngroupedBean> ungroupedLites) {
        this.ungroupedLites = ungroupedLites;
    }
}
