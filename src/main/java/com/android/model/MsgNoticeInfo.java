/*
 * Serializable bean of String fields and an int state, so the whole object serializes and can go
 * into an Intent or Bundle.
 */
package com.android.model;

import java.io.Serializable;

public class MsgNoticeInfo implements Serializable {
    private String id;
    private String title;
    private String text;
    private String fromName;
    private String createDate;
    /**
     * Defaults to 0 until set; callers give each value its meaning.
     */
    private int state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
