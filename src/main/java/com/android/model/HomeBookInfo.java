/*
 * Serializable bean with four String fields, copied through the accessors unchanged.
 */
package com.android.model;

import java.io.Serializable;

public class HomeBookInfo implements Serializable {
    private String id;
    private String name;
    private String text;
    /**
     * time is a String, so it is kept in whatever format it was given and is not parsed.
     */
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
