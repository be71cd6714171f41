/*
 * Serializable response holding a single ErrorBean, null when absent.
 */
package com.android.bean.lamp;

import java.io.Serializable;

public class RespondErrorBean implements Serializable {
    private ErrorBean error;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }
}
