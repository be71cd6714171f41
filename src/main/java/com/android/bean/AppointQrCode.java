/*
 * Serializable holder for three strings, id, type and wantPermitUserId, with plain accessors; each
 * is null until set.
 */
package com.android.bean;

import java.io.Serializable;

public class AppointQrCode implements Serializable {
    private String id;
    private String type;
    private String wantPermitUserId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getWantPermitUserId() {
        return wantPermitUserId;
    }

    public void setWantPermitUserId(String wantPermitUserId) {
        this.wantPermitUserId = wantPermitUserId;
    }
}
