/*
 * Serializable holder for a school: id and name, an int isActive value, current and total week
 * numbers, and a nested SchoolCalendar that carries only an id.
 */
package com.android.model.login;

import java.io.Serializable;

public class School implements Serializable {
    private String id;
    private String name;
    /**
     * isActive is public, so it can be changed without going through setIsActive.
     */
    public int isActive;
    private int nowWeek;
    /**
     * nowWeek is not checked against totalWeek; either may hold any int.
     */
    private int totalWeek;
    private SchoolCalendar schoolCalendar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    public int getNowWeek() {
        return nowWeek;
    }

    public void setNowWeek(int nowWeek) {
        this.nowWeek = nowWeek;
    }

    public int getTotalWeek() {
        return totalWeek;
    }

    public void setTotalWeek(int totalWeek) {
        this.totalWeek = totalWeek;
    }

    public SchoolCalendar getSchoolCalendar() {
        return schoolCalendar;
    }

    public void setSchoolCalendar(SchoolCalendar schoolCalendar) {
        this.schoolCalendar = schoolCalendar;
    }

    /**
     * Static nested class, so an instance holds no reference to an enclosing School and serializes
     * on its own.
     */
    public static class SchoolCalendar implements Serializable {
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

    }
}
