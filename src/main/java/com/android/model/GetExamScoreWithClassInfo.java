/*
 * Serializable name/value pair with an int value, which defaults to 0.
 */
package com.android.model;

import java.io.Serializable;

public class GetExamScoreWithClassInfo implements Serializable {
    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
