/*
 * Serializable pair of a type string and a business id string. Both start null and are stored
 * without checks.
 */
package com.velsavo.jujianglibs.bean;

import java.io.Serializable;

public class JPushContent implements Serializable {
    private String type;
    private String businessId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }
}
