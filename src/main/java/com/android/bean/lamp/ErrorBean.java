/*
 * Pairs an int id with a txtIDName string through plain accessors; id reads 0 and the name null
 * until set.
 */
package com.android.bean.lamp;

public class ErrorBean {
    private int id;
    private String txtIDName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTxtIDName() {
        return txtIDName;
    }

    public void setTxtIDName(String txtIDName) {
        this.txtIDName = txtIDName;
    }
}
