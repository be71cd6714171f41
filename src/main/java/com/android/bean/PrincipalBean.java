/*
 * Holds four counts as String values, each behind a getter and setter, with no superclass beyond
 * Object.
 */
package com.android.bean;

public class PrincipalBean {

    /**
     * totalResponse : 58
     * mine : 2
     * handle : 1
     * records : 7
     */

    private String totalResponse;
    /**
     * The counts are Strings, not ints, so callers must parse them before doing arithmetic and
     * must handle text that is not a number.
     */
    private String mine;
    private String handle;
    private String records;

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getMine() {
        return mine;
    }

    public void setMine(String mine) {
        this.mine = mine;
    }

    public String getRecords() {
        return records;
    }

    public void setRecords(String records) {
        this.records = records;
    }

    public String getTotalResponse() {
        return totalResponse;
    }

    public void setTotalResponse(String totalResponse) {
        this.totalResponse = totalResponse;
    }

}
