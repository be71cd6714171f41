/*
 * Holds one day's attendance record as plain fields. There are four punches, two sign-ins and two
 * sign-outs, and each has an int value, a status string, a time string, a normal time and a record
 * id. The record also has its own id, times, week and a date string. Every accessor reads or
 * writes its field directly, with no validation and no derived values, so all fields stay
 * independent of one another.
 */
package com.android.activity.oa.attendance.bean;

public class TeacherAttendanceInfo {
    /**
     //     *考勤id
     //     */
    private int id;
    /**
     //     *上班1打卡状态
     //     */
    private String amInStatus;
    /**
     //     *上班1打卡时间
     //     */
    private int amIn;
    /**
     //     *上班2打卡状态
     //     */
    private String pmInStatus;
    /**
     //     *签到一的打卡时间
     //     */
    private String amInTimeStr;
    /**
     //     *签到二的打卡时间
     //     */
    private String pmInTimeStr;

    /**
     //     *上班2点卡时间
     //     */
    private int pmIn;
    /**
     //     *签退1打卡状态
     //     */
    private String amOutStatus;
    /**
     //     *签退二打卡状态
     //     */
    private String pmOutStatus;
    /**
     //     *签退1的打卡时间
     //     */
    private String amOutTimeStr;
    /**
     //*签退2的打卡时间
     //     */
    private String pmOutTimeStr;

    /**
     * The waDateStr field these accessors use is declared further down; Java lets method bodies
     * use fields declared later in the class.
     */
    public String getWaDateStr() {
        return waDateStr;
    }

    public void setWaDateStr(String waDateStr) {
        this.waDateStr = waDateStr;
    }

    /**
     //     *签到一的正常时间
     //     */
    private String aiNormalTime;
    /**
     //     *签到二的正常时间
     //     */
    private String piNormalTime;
    /**
     //     *签退1正常时间
     //     */
    private String aoNormalTime;
    /**
     //     * 签退二正常时间
     //     */
    private String poNormalTime;

    /**
     //     *签退1点卡时间
     //     */
    private int amOut;

    /**
     //     *签退2点卡时间
     //     */
    private int pmOut;
    /**
     //     *签到一休息卡id
     //     */
    private int amInRecordId;
    /**
     //     *签到二休息卡id
     //     */
    private int pmInRecordId;
    /**
     //     *签退一休息卡id
     //     */
    private int amOutRecordId;

    /**
     * week is a free-form string, and nothing here derives it from waDateStr.
     */
    private String week;
    /**
     //     *签退二休息卡id
     //     */
    private int pmOutRecordId;
    /**
     //     *每次签到时间为几次
     //     */
    private int times;

    private String waDateStr;

    /**
     * Record ids are ints, so an unset id reads 0, while unset String fields such as amInStatus
     * read null; code checking for a missing punch has to handle both cases.
     */
    public int getAmInRecordId() {
        return amInRecordId;
    }

    public void setAmInRecordId(int amInRecordId) {
        this.amInRecordId = amInRecordId;
    }

    public int getAmOutRecordId() {
        return amOutRecordId;
    }

    public void setAmOutRecordId(int amOutRecordId) {
        this.amOutRecordId = amOutRecordId;
    }

    public int getPmInRecordId() {
        return pmInRecordId;
    }

    public void setPmInRecordId(int pmInRecordId) {
        this.pmInRecordId = pmInRecordId;
    }

    public int getPmOutRecordId() {
        return pmOutRecordId;
    }

    public void setPmOutRecordId(int pmOutRecordId) {
        this.pmOutRecordId = pmOutRecordId;
    }

    /**
     * Nothing ties times to the four punch groups: every group's fields exist and can be set
     * whatever value times holds.
     */
    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Normal times are strings kept beside the actual punch; nothing in this class compares them
     * to work out a status.
     */
    public String getAiNormalTime() {
        return aiNormalTime;
    }

    public void setAiNormalTime(String aiNormalTime) {
        this.aiNormalTime = aiNormalTime;
    }

    /**
     * amIn and amInTimeStr describe the same punch in two forms but are set separately, so
     * changing one does not update the other; the same holds for pmIn, amOut and pmOut against
     * their time strings.
     */
    public int getAmIn() {
        return amIn;
    }

    public void setAmIn(int amIn) {
        this.amIn = amIn;
    }

    /**
     * Status values are stored as given, and no set of allowed values is checked here.
     */
    public String getAmInStatus() {
        return amInStatus;
    }

    public void setAmInStatus(String amInStatus) {
        this.amInStatus = amInStatus;
    }

    public String getAmInTimeStr() {
        return amInTimeStr;
    }

    public void setAmInTimeStr(String amInTimeStr) {
        this.amInTimeStr = amInTimeStr;
    }

    public int getAmOut() {
        return amOut;
    }

    public void setAmOut(int amOut) {
        this.amOut = amOut;
    }

    public String getAmOutStatus() {
        return amOutStatus;
    }

    public void setAmOutStatus(String amOutStatus) {
        this.amOutStatus = amOutStatus;
    }

    public String getAmOutTimeStr() {
        return amOutTimeStr;
    }

    public void setAmOutTimeStr(String amOutTimeStr) {
        this.amOutTimeStr = amOutTimeStr;
    }

    public String getAoNormalTime() {
        return aoNormalTime;
    }

    public void setAoNormalTime(String aoNormalTime) {
        this.aoNormalTime = aoNormalTime;
    }



    /**
     * id is the record's own id, separate from the four per-punch record ids.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPiNormalTime() {
        return piNormalTime;
    }

    public void setPiNormalTime(String piNormalTime) {
        this.piNormalTime = piNormalTime;
    }

    public int getPmIn() {
        return pmIn;
    }

    public void setPmIn(int pmIn) {
        this.pmIn = pmIn;
    }

    public String getPmInStatus() {
        return pmInStatus;
    }

    public void setPmInStatus(String pmInStatus) {
        this.pmInStatus = pmInStatus;
    }

    public String getPmInTimeStr() {
        return pmInTimeStr;
    }

    public void setPmInTimeStr(String pmInTimeStr) {
        this.pmInTimeStr = pmInTimeStr;
    }

    public int getPmOut() {
        return pmOut;
    }

    public void setPmOut(int pmOut) {
        this.pmOut = pmOut;
    }

    public String getPmOutStatus() {
        return pmOutStatus;
    }

    public void setPmOutStatus(String pmOutStatus) {
        this.pmOutStatus = pmOutStatus;
    }

    public String getPmOutTimeStr() {
        return pmOutTimeStr;
    }

    public void setPmOutTimeStr(String pmOutTimeStr) {
        this.pmOutTimeStr = pmOutTimeStr;
    }

    public String getPoNormalTime() {
        return poNormalTime;
    }

    public void setPoNormalTime(String poNormalTime) {
        this.poNormalTime = poNormalTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
