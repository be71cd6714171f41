/*
 * Holds the two String fields of a scan result, brandSeq and type, each with a getter and setter
 * and no checks.
 */
package com.android.bean;

/**
 * 描述: 二维码扫描结果
 */

public class QRCodeResultBean {

    /**
     * brandSeq : 8806201804221463252141_1234567801
     * type : wx
     */

    private String brandSeq;
    /**
     * Plain String; no set of allowed values is enforced.
     */
    private String type;

    public String getBrandSeq() {
        return brandSeq;
    }

    public void setBrandSeq(String brandSeq) {
        this.brandSeq = brandSeq;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
