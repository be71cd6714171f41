/*
 * Serializable bean of four Strings, copied through the accessors unchanged.
 */
package com.android.model;

import java.io.Serializable;

public class NewsInfo implements Serializable {
    private String title;
    private String briefInfo;
    private String date;
    /**
     * icon is a String, not image data; it is stored exactly as set.
     */
    private String icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBriefInfo() {
        return briefInfo;
    }

    public void setBriefInfo(String briefInfo) {
        this.briefInfo = briefInfo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
