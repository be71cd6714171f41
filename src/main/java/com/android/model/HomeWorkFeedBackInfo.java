/*
 * Serializable pair of a String id and an int count, which defaults to 0.
 */
package com.android.model;

import java.io.Serializable;

public class HomeWorkFeedBackInfo implements Serializable {
    private String id;
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
