/*
 * Wraps one DeviceLightRelationList in a public result field, readable directly or through
 * getResult.
 */
package com.android.bean.lamp;

import com.android.bean.DeviceLightRelationList;

public class DeviceLightRelationBean {

    public DeviceLightRelationList result;

    public DeviceLightRelationList getResult() {
        return result;
    }

    public void setResult(DeviceLightRelationList result) {
        this.result = result;
    }
}
