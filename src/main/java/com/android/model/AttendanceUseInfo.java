/*
 * Serializable pair of a name and an int use count, which defaults to 0 until set.
 */
package com.android.model;

import java.io.Serializable;

public class AttendanceUseInfo implements Serializable {
    private String name;
    private int useCount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
