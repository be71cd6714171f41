/*
 * Serializable pair linking a class name to a device gateway string, both plain fields that are
 * null until set.
 */
package com.android.bean;

import java.io.Serializable;

public class DeviceWayWithClassInfo implements Serializable {
    private String className;
    private String deviceGateway;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDeviceGateway() {
        return deviceGateway;
    }

    public void setDeviceGateway(String deviceGateway) {
        this.deviceGateway = deviceGateway;
    }
}
