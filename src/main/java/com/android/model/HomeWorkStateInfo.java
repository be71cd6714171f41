/*
 * Serializable pair of an int number, which defaults to 0, and a name String.
 */
package com.android.model;

import java.io.Serializable;

public class HomeWorkStateInfo implements Serializable {
    private int no;
    private String name;

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
