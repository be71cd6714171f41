/*
 * Holds one time row of a syllabus result in three String fields, cell, main and vice, each stored
 * and returned unchanged.
 */
package com.android.activity.preparelessons.model;

public class PrepareSyllabusTimes {
    private String cell;
    private String main;
    private String vice;

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public String getVice() {
        return vice;
    }

    public void setVice(String vice) {
        this.vice = vice;
    }
}
