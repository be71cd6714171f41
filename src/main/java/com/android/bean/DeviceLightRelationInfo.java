/*
 * Holds one relation record of ten plain fields, each reached through a getter and setter. Ids,
 * load and status are kept as int, while the type name, remark, update time and gateway are kept
 * as String.
 */
package com.android.bean;

public class DeviceLightRelationInfo {

    /**
     * typeId : 2
     * typeName : 对讲机
     * schoolId : 1
     * panelId : 185750
     * lightId : 73227
     * panelLoad : 232554986
     * remark : null
     * status : 0
     * updateTime : 2017-08-03 16:09:24
     * gateWay : 880620180622556614_6761 互动平板6
     */

    private int typeId;
    private String typeName;
    private int schoolId;
    private int panelId;
    private int lightId;
    /**
     * An int, so values above 2147483647 cannot be held here.
     */
    private int panelLoad;
    /**
     * May be null, and nothing here checks for it.
     */
    private String remark;
    /**
     * Plain int; the setter enforces no range.
     */
    private int status;
    /**
     * Kept as text; nothing here parses or validates the time.
     */
    private String updateTime;
    /**
     * Stored as one String; any parts inside it are left for callers to split.
     */
    private String gateWay;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getPanelLoad() {
        return panelLoad;
    }

    public void setPanelLoad(int panelLoad) {
        this.panelLoad = panelLoad;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getGateWay() {
        return gateWay;
    }

    public void setGateWay(String gateWay) {
        this.gateWay = gateWay;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(int schoolId) {
        this.schoolId = schoolId;
    }

    public int getPanelId() {
        return panelId;
    }

    public void setPanelId(int panelId) {
        this.panelId = panelId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public int getLightId() {
        return lightId;
    }

    public void setLightId(int lightId) {
        this.lightId = lightId;
    }
}
