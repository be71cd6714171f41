/*
 * Serializable pair of a numeric type id and its display name; typeId reads 0 until set.
 */
package com.android.bean;

import java.io.Serializable;

public class DeviceLightTypeInfo implements Serializable {
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
