/*
 * Wraps a list of DeviceWayWithTeacherInfo in a public result field; here setResult accepts any
 * List implementation.
 */
package com.android.bean.lamp;

import com.android.bean.DeviceWayWithTeacherInfo;

import java.util.List;

public class DeviceWayWithTeacherBean {

    public List<DeviceWayWithTeacherInfo> result;

    public List<DeviceWayWithTeacherInfo> getResult() {
        return result;
    }

    public void setResult(List<DeviceWayWithTeacherInfo> result) {
        this.result = result;
    }
}
