/*
 * Serializable bean whose accessors copy values in and out with no checks, so nulls pass through.
 */
package com.android.model;

import java.io.Serializable;

public class AdjustClassInfo implements Serializable {
    private String id;
    private String text;
    private String fromName;
    private String createDate;
    private String className;
    /**
     * A raw int that defaults to 0 until set; callers give each value its meaning.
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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
