/*
 * Serializable bean whose fields are all Strings apart from one int state, so the whole object
 * serializes and can be carried in an Intent or Bundle.
 */
package com.android.model;

import java.io.Serializable;

public class MsgLeaveInfo implements Serializable {
    private String id;
    /**
     * leaveId is stored apart from id, so one entry holds two separate keys.
     */
    private String leaveId;
    private String text;
    private String fromName;
    private String fromClass;
    private String createDate;
    /**
     * mobile is a plain String with no format check.
     */
    private String mobile;
    /**
     * A raw int that defaults to 0 until set.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeaveId() {
        return leaveId;
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getFromClass() {
        return fromClass;
    }

    public void setFromClass(String fromClass) {
        this.fromClass = fromClass;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
