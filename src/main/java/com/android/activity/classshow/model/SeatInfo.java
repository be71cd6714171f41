/*
 * Groups a row's seats with a row value and a description; seats are read by index through
 * getSeat, and a missing description reads as an empty string.
 */
package com.android.activity.classshow.model;

import java.util.ArrayList;

/**
 * Function:座位描述对象
 */

public class SeatInfo {

    private String row = null;
    /** 排描述 */
    private String desc = null;

    /**
     * Starts null, so setSeatList must run before getSeat or addSeat.
     */
    private ArrayList<Seat> mSeatList = null;

    /**
     * 获取座位，超出范围时返回空座位
     */
    public Seat getSeat(int seatNum) {
        // With three seats, index 3 or -1 gets a fresh empty Seat that is not added to the list.
        if (seatNum >= mSeatList.size() || seatNum < 0) {
            return new Seat();
        } else {
            return mSeatList.get(seatNum);
        }
    }

    /**
     * 获取描述
     */
    public String getDesc() {
        return emptyIfNull(desc);
    }

    public SeatInfo() {

    }

    public void addSeat(Seat mSeat) {
        mSeatList.add(mSeat);
    }

    public void setRow(String row) {
        this.row = row;
    }

    public ArrayList<Seat> getSeatList() {
        return mSeatList;
    }

    public void setSeatList(ArrayList<Seat> mSeatList) {
        this.mSeatList = mSeatList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    private String emptyIfNull(String string) {
        return string == null ? "" : string;
    }
}
