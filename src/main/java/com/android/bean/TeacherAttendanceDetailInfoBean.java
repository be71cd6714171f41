/*
 * Holds one attendance record as a plain serializable data holder: an id, a week label, a times
 * count, two date strings, and four slots named amIn, amOut, pmIn and pmOut, each with an int
 * value, a status string, a time string and further strings kept in groups of four. Every getter
 * returns its field as stored and every setter overwrites it with no checks, so int fields read 0
 * and String fields read null until set.
 */
package com.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field changes it, and streams written before such a change fail to read
 * back with InvalidClassException.
 */
public class TeacherAttendanceDetailInfoBean implements Serializable {

    /**
     * id and times are ints, so an unset value reads as 0 and cannot be told apart from a real 0.
     */
    private int id;
    private String week;
    private int times;
    /**
     * waDateStr and waDateWebStr are two separate strings; neither is derived from the other here,
     * so each must be set on its own.
     */
    private String waDateStr;
    private String waDateWebStr;
    /**
     * amIn, amOut, pmIn and pmOut are ints held apart from their matching status strings; setting
     * one never updates the other, so callers keep the pair consistent themselves.
     */
    private int amIn;
    private String amInStatus;
    private int amOut;
    private String amOutStatus;
    private int pmIn;
    private String pmInStatus;
    private int pmOut;
    private String pmOutStatus;
    /**
     * The NormalTime, TimeStr, LateTime, EarlyTime and Address groups are all stored as raw
     * strings with no parsing or formatting, so whatever format the source supplies is kept
     * unchanged.
     */
    private String aiNormalTime;
    private String aoNormalTime;
    private String piNormalTime;
    private String poNormalTime;
    private String amInTimeStr;
    private String amOutTimeStr;
    private String pmInTimeStr;
    private String pmOutTimeStr;
    private String amLateTime;
    private String amEarlyTime;
    private String pmLateTime;
    private String pmEarlyTime;
    private String aiAddress;
    private String aoAddress;
    private String piAddress;
    private String poAddress;

    /**
     * The accessor pairs below follow no fixed field order; each pair reads or writes exactly one
     * field and touches nothing else.
     */
    public String getAiAddress() {
        return aiAddress;
    }

    public void setAiAddress(String aiAddress) {
        this.aiAddress = aiAddress;
    }

    public String getAoAddress() {
        return aoAddress;
    }

    public void setAoAddress(String aoAddress) {
        this.aoAddress = aoAddress;
    }

    public String getPiAddress() {
        return piAddress;
    }

    public void setPiAddress(String piAddress) {
        this.piAddress = piAddress;
    }

    public String getPoAddress() {
        return poAddress;
    }

    public void setPoAddress(String poAddress) {
        this.poAddress = poAddress;
    }

    public String getAmLateTime() {
        return amLateTime;
    }

    public void setAmLateTime(String amLateTime) {
        this.amLateTime = amLateTime;
    }

    public String getAmEarlyTime() {
        return amEarlyTime;
    }

    public void setAmEarlyTime(String amEarlyTime) {
        this.amEarlyTime = amEarlyTime;
    }

    public String getPmLateTime() {
        return pmLateTime;
    }

    public void setPmLateTime(String pmLateTime) {
        this.pmLateTime = pmLateTime;
    }

    public String getPmEarlyTime() {
        return pmEarlyTime;
    }

    public void setPmEarlyTime(String pmEarlyTime) {
        this.pmEarlyTime = pmEarlyTime;
    }

    public String getPmInTimeStr() {
        return pmInTimeStr;
    }

    public void setPmInTimeStr(String pmInTimeStr) {
        this.pmInTimeStr = pmInTimeStr;
    }

    public String getAmInTimeStr() {
        return amInTimeStr;
    }

    public void setAmInTimeStr(String amInTimeStr) {
        this.amInTimeStr = amInTimeStr;
    }

    public String getAmOutTimeStr() {
        return amOutTimeStr;
    }

    public void setAmOutTimeStr(String amOutTimeStr) {
        this.amOutTimeStr = amOutTimeStr;
    }

    public String getPmInStatus() {
        return pmInStatus;
    }

    public void setPmInStatus(String pmInStatus) {
        this.pmInStatus = pmInStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPmOutStatus() {
        return pmOutStatus;
    }

    public void setPmOutStatus(String pmOutStatus) {
        this.pmOutStatus = pmOutStatus;
    }

    public int getAmOut() {
        return amOut;
    }

    public void setAmOut(int amOut) {
        this.amOut = amOut;
    }

    public String getPmOutTimeStr() {
        return pmOutTimeStr;
    }

    public void setPmOutTimeStr(String pmOutTimeStr) {
        this.pmOutTimeStr = pmOutTimeStr;
    }

    public int getAmIn() {
        return amIn;
    }

    public void setAmIn(int amIn) {
        this.amIn = amIn;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getAmOutStatus() {
        return amOutStatus;
    }

    public void setAmOutStatus(String amOutStatus) {
        this.amOutStatus = amOutStatus;
    }

    public String getWaDateWebStr() {
        return waDateWebStr;
    }

    public void setWaDateWebStr(String waDateWebStr) {
        this.waDateWebStr = waDateWebStr;
    }

    public String getWaDateStr() {
        return waDateStr;
    }

    public void setWaDateStr(String waDateStr) {
        this.waDateStr = waDateStr;
    }

    public int getPmIn() {
        return pmIn;
    }

    public void setPmIn(int pmIn) {
        this.pmIn = pmIn;
    }

    public String getAmInStatus() {
        return amInStatus;
    }

    public void setAmInStatus(String amInStatus) {
        this.amInStatus = amInStatus;
    }

    public int getPmOut() {
        return pmOut;
    }

    public void setPmOut(int pmOut) {
        this.pmOut = pmOut;
    }

    public String getPoNormalTime() {
        return poNormalTime;
    }

    public void setPoNormalTime(String poNormalTime) {
        this.poNormalTime = poNormalTime;
    }

    public String getAiNormalTime() {
        return aiNormalTime;
    }

    public void setAiNormalTime(String aiNormalTime) {
        this.aiNormalTime = aiNormalTime;
    }

    public String getPiNormalTime() {
        return piNormalTime;
    }

    public void setPiNormalTime(String piNormalTime) {
        this.piNormalTime = piNormalTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getAoNormalTime() {
        return aoNormalTime;
    }

    public void setAoNormalTime(String aoNormalTime) {
        this.aoNormalTime = aoNormalTime;
    }
}
