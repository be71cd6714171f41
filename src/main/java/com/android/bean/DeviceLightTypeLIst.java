/*
 * Holds a public ArrayList of DeviceLightTypeInfo, a type from the same package, null until set.
 */
package com.android.bean;

import java.util.ArrayList;

public class DeviceLightTypeLIst {
    public ArrayList<DeviceLightTypeInfo> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<DeviceLightTypeInfo> typeList) {
        this.typeList = typeList;
    }

    public ArrayList<DeviceLightTypeInfo> typeList;
}
