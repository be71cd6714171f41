/*
 * Describes one course entry: free text info, a CourseTag that identifies it, and cell, main, vice
 * and color strings. Equality depends only on the CourseTag, so two courses with the same tag
 * compare equal whatever their other fields hold.
 */
package com.android.model.course;

public class Course {

    private String info;
    private CourseTag courseTag;
    private String cell;
    private String main;
    private String vice;
    private String color;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public CourseTag getCourseTag() {
        return courseTag;
    }

    public void setCourseTag(CourseTag courseTag) {
        this.courseTag = courseTag;
    }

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

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // A non-Course argument throws ClassCastException, and a null argument or a null courseTag
        // throws NullPointerException; both are caught and fall back to Object identity, which
        // gives false because the same-reference case was already handled.
        try {
            Course ob = (Course) obj;
            return this.courseTag.equals(ob.getCourseTag());
        } catch (Exception e) {
            return super.equals(obj);
        }
    }
}
