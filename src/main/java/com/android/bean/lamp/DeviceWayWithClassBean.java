/*
 * Wraps a list of DeviceWayWithClassInfo in result; the field is typed List but setResult accepts
 * only ArrayList, so other List kinds must be assigned to the field directly.
 */
package com.android.bean.lamp;

import com.android.bean.DeviceWayWithClassInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceWayWithClassBean {

    public List<DeviceWayWithClassInfo> result;

    public List<DeviceWayWithClassInfo> getResult() {
        return result;
    }

    public void setResult(ArrayList<DeviceWayWithClassInfo> result) {
        this.result = result;
    }
}
