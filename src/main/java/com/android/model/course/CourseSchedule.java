/*
 * Serializable holder for four int counts named for the morning, am, pm and night parts of a
 * schedule, each with a plain getter and setter.
 */
package com.android.model.course;

import java.io.Serializable;

public class CourseSchedule implements Serializable {
    /**
     * Each count is 0 until its setter is called, and negative values are not rejected.
     */
    private int amNum;
    private int pmNum;
    private int morningNum;
    private int nightNum;

    public int getAmNum() {
        return amNum;
    }

    public void setAmNum(int amNum) {
        this.amNum = amNum;
    }

    public int getPmNum() {
        return pmNum;
    }

    public void setPmNum(int pmNum) {
        this.pmNum = pmNum;
    }

    public int getMorningNum() {
        return morningNum;
    }

    public void setMorningNum(int morningNum) {
        this.morningNum = morningNum;
    }

    public int getNightNum() {
        return nightNum;
    }

    public void setNightNum(int nightNum) {
        this.nightNum = nightNum;
    }
}
