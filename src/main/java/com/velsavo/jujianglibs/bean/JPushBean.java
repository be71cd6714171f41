/*
 * Serializable holder for a single business string, with no other fields or behaviour.
 */
package com.velsavo.jujianglibs.bean;

import java.io.Serializable;

public class JPushBean implements Serializable {
    private String business;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }
}
