/*
 * Serializable place entry pairing a name with an int resId; resId is 0 until set.
 */
package com.android.bean.lamp;

import java.io.Serializable;

public class PlaceBean implements Serializable {
    private String name;
    private int resId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
