/*
 * Holds four display strings for one lesson slot: cell, main, vice and color, the same set Course
 * carries, without its info and tag. Accessors do no checking, and unset fields stay null.
 */
package com.android.model.course;

public class LessonTime {
    private String cell;
    private String main;
    private String vice;
    private String color;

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

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
