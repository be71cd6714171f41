/*
 * Wraps a list of Advertising items under one result field with plain accessors.
 */
package com.android.model.adversing;

import java.util.List;

public class AdvertisingList {
    private List<Advertising> result;

    public List<Advertising> getResult() {
        return result;
    }

    public void setResult(List<Advertising> result) {
        this.result = result;
    }
}
