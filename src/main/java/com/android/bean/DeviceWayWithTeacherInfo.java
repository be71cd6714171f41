/*
 * Pairs a class, by id and name, with a device gateway string and a remark, all plain fields
 * behind getters and setters.
 */
package com.android.bean;

/**
 * Class: 设备网关对应老师相关信息
 */

public class DeviceWayWithTeacherInfo {
    private String className;
    private String deviceGateway;
    private String remark;

    /**
     * An int id that defaults to 0 when never set, so 0 cannot be told apart from unset.
     */
    private int classId;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
