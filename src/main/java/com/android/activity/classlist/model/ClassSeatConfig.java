/*
 * Read-only entry for one seat-chart layout, with an id, a name, a status and the three int sizes
 * groupCount, row and desk. There are no setters, so only reflective parsing can fill it.
 */
package com.android.activity.classlist.model;

/**
 * 座位表 (queryClassSeatList)
 */
public class ClassSeatConfig {
    private int id;
    private String name;
    private int status; //1 正在使用
    private int groupCount;
    private int row;
    private int desk;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public int getRow() {
        return row;
    }

    public int getDesk() {
        return desk;
    }
}
