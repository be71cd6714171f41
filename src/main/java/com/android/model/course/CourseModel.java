/*
 * Bundles a CourseSchedule with three lists: LessonTime entries, Course entries and WeekDate
 * entries. Each list is stored and returned by reference with no null fallback, so callers must
 * handle a model whose lists were never set.
 */
package com.android.model.course;

import com.android.bean.WeekDate;

import java.util.ArrayList;

public class CourseModel {

    private CourseSchedule schedule;
    private ArrayList<LessonTime> times;
    /**
     * Course.equals compares only the CourseTag, so contains or indexOf on this list match any
     * course with an equal tag.
     */
    private ArrayList<Course> courses;
    private ArrayList<WeekDate> weekDate;

    public CourseSchedule getSchedule() {
        return schedule;
    }

    public void setSchedule(CourseSchedule schedule) {
        this.schedule = schedule;
    }

    public ArrayList<LessonTime> getTimes() {
        return times;
    }

    public void setTimes(ArrayList<LessonTime> times) {
        this.times = times;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public void setCourses(ArrayList<Course> courses) {
        this.courses = courses;
    }

    public ArrayList<WeekDate> getWeekDate() {
        return weekDate;
    }

    public void setWeekDate(ArrayList<WeekDate> weekDate) {
        this.weekDate = weekDate;
    }
}
