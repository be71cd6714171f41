/*
 * Holds a public ArrayList of DeviceLightRelationInfo, reachable directly or through its getter
 * and setter; it is null until set.
 */
package com.android.bean;

import java.util.ArrayList;

public class DeviceLightRelationList {
    public ArrayList<DeviceLightRelationInfo> getLightList() {
        return lightList;
    }

    public void setLightList(ArrayList<DeviceLightRelationInfo> lightList) {
        this.lightList = lightList;
    }

    public  ArrayList<DeviceLightRelationInfo> lightList;
}
