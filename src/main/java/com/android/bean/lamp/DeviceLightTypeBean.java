/*
 * Wraps one DeviceLightTypeLIst in a public result field, readable directly or through getResult.
 */
package com.android.bean.lamp;

import com.android.bean.DeviceLightTypeLIst;

public class DeviceLightTypeBean {

    public DeviceLightTypeLIst result;

    public DeviceLightTypeLIst getResult() {
        return result;
    }

    public void setResult(DeviceLightTypeLIst result) {
        this.result = result;
    }
}
