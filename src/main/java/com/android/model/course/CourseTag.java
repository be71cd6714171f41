/*
 * Identifies a course by a date string plus a schedule_detail_id; Course delegates its equality to
 * this class.
 */
package com.android.model.course;

public class CourseTag {

    private String date;
    private String schedule_detail_id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSchedule_detail_id() {
        return schedule_detail_id;
    }

    public void setSchedule_detail_id(String schedule_detail_id) {
        this.schedule_detail_id = schedule_detail_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Equal only when both fields match by String.equals; a null field on this object, a null
        // argument or a non-CourseTag argument throws, and the catch falls back to Object
        // identity, giving false.
        try {
            CourseTag ob = (CourseTag) obj;
            return this.date.equals(ob.getDate())
                    && this.schedule_detail_id.equals(ob.getSchedule_detail_id());
        } catch (Exception e) {
            return super.equals(obj);
        }
    }
}
