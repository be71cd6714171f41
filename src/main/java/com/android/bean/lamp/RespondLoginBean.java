/*
 * Serializable response carrying one int success field, 0 until set.
 */
package com.android.bean.lamp;

import java.io.Serializable;

public class RespondLoginBean implements Serializable {
    private int success;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
