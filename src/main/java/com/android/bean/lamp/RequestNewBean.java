/*
 * Holds an op_name and an id as package-private strings, so code in the same package can reach the
 * fields without the accessors.
 */
package com.android.bean.lamp;

public class RequestNewBean {
    String op_name;
    String id;

    public String getOp_name() {
        return op_name;
    }

    public void setOp_name(String op_name) {
        this.op_name = op_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
