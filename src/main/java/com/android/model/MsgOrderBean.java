/*
 * Serializable bean pairing a sender side (fromName, fromClass, descent) with a receiver side
 * (toName, toDescent). Every field is a String apart from the int state, so the whole object
 * serializes.
 */
package com.android.model;

import java.io.Serializable;

public class MsgOrderBean implements Serializable {
    private String id;
    private String text;
    private String fromName;
    private String fromClass;
    private String descent;
    private String toName;
    private String toDescent;
    /**
     * appointmentDate and createDate are separate Strings; neither is parsed or compared here.
     */
    private String appointmentDate;
    private String createDate;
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

    public String getDescent() {
        return descent;
    }

    public void setDescent(String descent) {
        this.descent = descent;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToDescent() {
        return toDescent;
    }

    public void setToDescent(String toDescent) {
        this.toDescent = toDescent;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
