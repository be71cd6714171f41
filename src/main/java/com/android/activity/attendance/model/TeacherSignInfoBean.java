/*
 * Holds one sign record as flat fields. There are int flags for the amIn, amOut, pmIn and pmOut
 * slots, each with a status string and a time string. Early and late time strings, two date
 * strings and a week label sit beside these. Under the ai, ao, pi and po prefixes it also keeps an
 * address, a latitude/longitude pair and a normal-time string. Each setter stores its value alone,
 * so a caller updating one slot must set its flag, status, time and place together.
 */
package com.android.activity.attendance.model;

import java.io.Serializable;

/**
 * Every field is a String or a primitive, so Java serialization can write the whole bean.
 */
public class TeacherSignInfoBean implements Serializable{

    /**
     * Early and late time strings cover am and pm: amEarlyTime, pmEarlyTime and pmLateTime here,
     * with amLateTime declared further down.
     */
    private String amEarlyTime;

    private String amInStatus;

    private String amInTimeStr;

    private String amOutStatus;

    private String amOutTimeStr;

    private String pmEarlyTime;

    private String pmInStatus;

    private String pmInTimeStr;

    private String pmLateTime;

    private String pmOutStatus;

    private String pmOutTimeStr;

    /**
     * Two date strings are kept, waDateStr and waDateWebStr; they are set separately and nothing
     * keeps them in agreement.
     */
    private String waDateStr;

    /**
     * Each address pairs with the latitude and longitude of the same prefix (ai, ao, pi, po); set
     * all three together or the text and the coordinates can disagree.
     */
    private String aiAddress;

    private String aoAddress;

    private String piAddress;

    private String poAddress;

    private String waDateWebStr;

    private String week;

    /**
     * Each normal-time string belongs to the same prefix as an address and coordinate pair; all
     * are null until set.
     */
    private String aiNormalTime;

    private String aoNormalTime;

    private String piNormalTime;

    private String poNormalTime;

    /**
     * Coordinates are primitive doubles, so a slot with no location reads 0.0, 0.0 rather than
     * null, and nothing here marks whether it was ever set.
     */
    private double aiLatitude;

    private double aiLongitude;

    private double aoLatitude;

    private double aoLongitude;

    private double piLatitude;

    private double piLongitude;

    private double poLatitude;

    private double poLongitude;

    /**
     * Ints default to 0, so an unset id or record id reads as 0.
     */
    private int id;

    /**
     * The slot flags are stored as given, with no limit on their values. Only the two in-slots
     * carry a record id (amInRecordId, pmInRecordId); the out-slots have none.
     */
    private int amIn;

    private int amInRecordId;

    private int amOut;

    private int pmIn;

    private int pmInRecordId;

    private int pmOut;

    /**
     * Its accessors come first in the class; accessor order does not follow declaration order, so
     * look members up by name.
     */
    private int times;

    /**
     * Reads 0 when never set.
     */
    private int attendanceType; //走班考勤类型

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public double getAoLatitude() {
        return aoLatitude;
    }

    public void setAoLatitude(double aoLatitude) {
        this.aoLatitude = aoLatitude;
    }

    public double getAoLongitude() {
        return aoLongitude;
    }

    public void setAoLongitude(double aoLongitude) {
        this.aoLongitude = aoLongitude;
    }

    public String getAoAddress() {
        return aoAddress;
    }

    public void setAoAddress(String aoAddress) {
        this.aoAddress = aoAddress;
    }

    public double getPiLatitude() {
        return piLatitude;
    }

    public void setPiLatitude(double piLatitude) {
        this.piLatitude = piLatitude;
    }

    public double getPiLongitude() {
        return piLongitude;
    }

    public void setPiLongitude(double piLongitude) {
        this.piLongitude = piLongitude;
    }

    public String getPiAddress() {
        return piAddress;
    }

    public void setPiAddress(String piAddress) {
        this.piAddress = piAddress;
    }

    public double getPoLatitude() {
        return poLatitude;
    }

    public void setPoLatitude(double poLatitude) {
        this.poLatitude = poLatitude;
    }

    public double getPoLongitude() {
        return poLongitude;
    }

    public void setPoLongitude(double poLongitude) {
        this.poLongitude = poLongitude;
    }

    public String getPoAddress() {
        return poAddress;
    }

    public void setPoAddress(String poAddress) {
        this.poAddress = poAddress;
    }

    public String getPmEarlyTime() {
        return pmEarlyTime;
    }

    public void setPmEarlyTime(String pmEarlyTime) {
        this.pmEarlyTime = pmEarlyTime;
    }

    /**
     * These read amLateTime, which is declared below them; a Java method may use a field declared
     * later in the class, so moving the declaration changes nothing.
     */
    public String getAmLateTime() {
        return amLateTime;
    }

    public void setAmLateTime(String amLateTime) {
        this.amLateTime = amLateTime;
    }

    /**
     * Declared after its accessors and away from the other time strings, yet still an instance
     * field that starts as null like the rest.
     */
    private String amLateTime;

    public String getAmEarlyTime() {
        return amEarlyTime;
    }

    public void setAmEarlyTime(String amEarlyTime) {
        this.amEarlyTime = amEarlyTime;
    }

    public String getAiNormalTime() {
        return aiNormalTime;
    }

    public void setAiNormalTime(String aiNormalTime) {
        this.aiNormalTime = aiNormalTime;
    }

    public String getPoNormalTime() {
        return poNormalTime;
    }

    public void setPoNormalTime(String poNormalTime) {
        this.poNormalTime = poNormalTime;
    }

    public String getAoNormalTime() {
        return aoNormalTime;
    }

    public void setAoNormalTime(String aoNormalTime) {
        this.aoNormalTime = aoNormalTime;
    }

    public int getAmInRecordId() {
        return amInRecordId;
    }

    public void setAmInRecordId(int amInRecordId) {
        this.amInRecordId = amInRecordId;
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

    public String getPmInTimeStr() {
        return pmInTimeStr;
    }

    public void setPmInTimeStr(String pmInTimeStr) {
        this.pmInTimeStr = pmInTimeStr;
    }

    public double getAiLatitude() {
        return aiLatitude;
    }

    public void setAiLatitude(double aiLatitude) {
        this.aiLatitude = aiLatitude;
    }

    public String getAiAddress() {
        return aiAddress;
    }

    public void setAiAddress(String aiAddress) {
        this.aiAddress = aiAddress;
    }

    public String getAmInStatus() {
        return amInStatus;
    }

    public void setAmInStatus(String amInStatus) {
        this.amInStatus = amInStatus;
    }

    public String getPmInStatus() {
        return pmInStatus;
    }

    public void setPmInStatus(String pmInStatus) {
        this.pmInStatus = pmInStatus;
    }

    public String getAmInTimeStr() {
        return amInTimeStr;
    }

    public void setAmInTimeStr(String amInTimeStr) {
        this.amInTimeStr = amInTimeStr;
    }

    public int getPmOut() {
        return pmOut;
    }

    public void setPmOut(int pmOut) {
        this.pmOut = pmOut;
    }

    public String getPmLateTime() {
        return pmLateTime;
    }

    public void setPmLateTime(String pmLateTime) {
        this.pmLateTime = pmLateTime;
    }

    /**
     * No equals or hashCode is defined, so two beans with the same id are equal only when they are
     * the same object.
     */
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

    public String getAmOutTimeStr() {
        return amOutTimeStr;
    }

    public void setAmOutTimeStr(String amOutTimeStr) {
        this.amOutTimeStr = amOutTimeStr;
    }

    public int getPmInRecordId() {
        return pmInRecordId;
    }

    public void setPmInRecordId(int pmInRecordId) {
        this.pmInRecordId = pmInRecordId;
    }

    public String getAmOutStatus() {
        return amOutStatus;
    }

    public void setAmOutStatus(String amOutStatus) {
        this.amOutStatus = amOutStatus;
    }

    public double getAiLongitude() {
        return aiLongitude;
    }

    public void setAiLongitude(double aiLongitude) {
        this.aiLongitude = aiLongitude;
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
}
