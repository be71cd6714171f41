/*
 * Serializable triple of cell, value and week strings with plain accessors; each is null until set
 * and nothing parses them here.
 */
package com.android.bean;

import java.io.Serializable;

public class WeekDate implements Serializable {
    private String cell;
    private String value;
    private String week;

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
