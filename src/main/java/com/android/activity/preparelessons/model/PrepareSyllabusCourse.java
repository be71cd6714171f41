/*
 * Holds one lesson slot in the timetable: id, course and class names, raw and display dates,
 * period and orderIndex, all strings and read-only. Its date and dateShow fields share names with
 * PrepareSyllabusHeader, so lessons and header days can be matched on date.
 */
package com.android.activity.preparelessons.model;

/**
 * 课表中的一节课
 */
public class PrepareSyllabusCourse {
    private String id;
    private String courseName;
    private String className;
    private String date;
    private String dateShow;
    private String period;
    private String orderIndex;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassName() {
        return className;
    }

    public String getDate() {
        return date;
    }

    public String getDateShow() {
        return dateShow;
    }

    public String getPeriod() {
        return period;
    }

    public String getOrderIndex() {
        return orderIndex;
    }
}
