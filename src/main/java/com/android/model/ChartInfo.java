/*
 * Serializable name/value pair; value is a double, so fractional amounts are kept.
 */
package com.android.model;

import java.io.Serializable;

public class ChartInfo implements Serializable {
    private String name;
    private double value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
