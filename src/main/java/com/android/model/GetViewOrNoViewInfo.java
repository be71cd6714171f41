/*
 * Serializable bean holding one username String.
 */
package com.android.model;

import java.io.Serializable;

public class GetViewOrNoViewInfo implements Serializable {
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
