/*
 * Serializable pair of a message type string and an int count, which is 0 until setCount is called
 * and is not range-checked.
 */
package com.android.model.login;

import java.io.Serializable;

public class UnReadMessageInfo implements Serializable {
    private String type;
    private int count;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
