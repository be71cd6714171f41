/*
 * Holds six per-category counts for an attendance summary: normal, late, unsigned, leave, outside
 * and early. Each is a plain int with a getter and setter.
 */
package com.android.activity.oa.attendance.bean;

public class TeacherAttendanceStatistical {
    /**
     *  正常
     */
    private int normal;
    /**
     *   迟到
     */
    private int late;
    /**
     *  未打卡
     */
    private int unsign;
    /**
     *  请假
     */
    private int leave;
    /**
     *  外出
     */
    private int outside;
    /**
     *  早退
     */
    private int early;

    /**
     * Every counter reads 0 until set, and no method relates the counters to one another or to the
     * number of records in any list.
     */
    public int getNormal() {
        return normal;
    }

    public void setNormal(int normal) {
        this.normal = normal;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
    }

    public int getUnsign() {
        return unsign;
    }

    public void setUnsign(int unsign) {
        this.unsign = unsign;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }

    public int getOutside() {
        return outside;
    }

    public void setOutside(int outside) {
        this.outside = outside;
    }

    public int getEarly() {
        return early;
    }

    public void setEarly(int early) {
        this.early = early;
    }
}
