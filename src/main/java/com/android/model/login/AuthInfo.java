/*
 * Serializable holder for a single aid string with a plain getter and setter.
 */
package com.android.model.login;

import java.io.Serializable;

public class AuthInfo implements Serializable {
    private String aid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
